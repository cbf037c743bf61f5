/*
 * Ignores its Unit argument and asks the list to reset its selections.
 */
package dk.zalroza.rema1000.widget

internal class RefreshAction(private val list: GarveVikItemList) : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {
        list.resetSelections()
    }
}
