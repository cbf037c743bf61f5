/*
 * Supplies a new section key with value 1 each time it is invoked.
 */
package dk.zalroza.rema1000.widget

internal object DefaultItemListFactory : () -> GarveVikItemList.SectionKey {

	override fun invoke() = GarveVikItemList.SectionKey(1)
}
