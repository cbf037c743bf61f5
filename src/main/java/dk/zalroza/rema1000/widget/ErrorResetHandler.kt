/*
 * On any error it sets the list's lastSearchFilter to null, ignoring the Throwable itself.
 */
package dk.zalroza.rema1000.widget

internal class ErrorResetHandler(private val list: GarveVikItemList) : (Throwable) -> Unit {

    override operator fun invoke(t: Throwable) {
        list.lastSearchFilter = null
    }
}
