/*
 * Function value that passes each BelbeTorShoppingList it receives to the fragment's
 * onShoppingListUpdated, serving as the list-update callback.
 */
package app.belbetor

import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList

internal class ShoppingListUpdateForwarder(private val fragment: BelbeTorShoppingListFragment2) : (BelbeTorShoppingList) -> Unit {

	override fun invoke(p1: BelbeTorShoppingList) {
		forwardListUpdate(p1)
	}

	private fun forwardListUpdate(list: BelbeTorShoppingList) {
		fragment.onShoppingListUpdated(list)
	}
}
