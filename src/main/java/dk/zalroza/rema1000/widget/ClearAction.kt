/*
 * Ignores its Unit argument and calls openLogin on the list's mainFragmentListener, doing nothing
 * if that listener is null.
 */
package dk.zalroza.rema1000.widget

internal class ClearAction(private val list: GarveVikItemList) : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {
        list.mainFragmentListener?.openLogin()
    }
}
