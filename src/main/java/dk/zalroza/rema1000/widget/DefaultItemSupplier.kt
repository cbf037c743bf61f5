/*
 * Each call returns a new SectionKey built with the constant 2.
 */
package dk.zalroza.rema1000.widget

internal object DefaultItemSupplier : () -> GarveVikItemList.SectionKey {
    override fun invoke() = GarveVikItemList.SectionKey(2)
}
