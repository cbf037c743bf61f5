/*
 * Supplies a fixed section key, 10_001, with no text given.
 */
package dk.zalroza.rema1000.widget

internal object SpacerItemFactory : () -> GarveVikItemList.SectionKey {
    override fun invoke() = GarveVikItemList.SectionKey(10_001)
}
