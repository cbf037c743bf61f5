/*
 * Supplies a fixed section key, 10_002, with no text given.
 */
package dk.zalroza.rema1000.widget

internal object DividerItemFactory : () -> GarveVikItemList.SectionKey {
    override fun invoke() = GarveVikItemList.SectionKey(10_002)
}
