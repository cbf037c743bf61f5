/*
 * Ignores its Unit argument and asks the list to show favourite suggestions.
 */
package dk.zalroza.rema1000.widget

internal class ReloadAction(private val list: GarveVikItemList) : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {
        list.showFavouriteSuggestions()
    }
}
