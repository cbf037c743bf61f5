/*
 * Function value that passes each BelbeTorShoppingListItem it receives to the fragment's
 * onJobItemAdded, serving as the fragment's item-added callback.
 */
package app.belbetor

import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem

internal class ItemAddedForwarder(private val fragment: BelbeTorShoppingListFragment2) : (BelbeTorShoppingListItem) -> Unit {

	override fun invoke(p1: BelbeTorShoppingListItem) {
		forwardItemAdded(p1)
	}

	private fun forwardItemAdded(item: BelbeTorShoppingListItem) {
		fragment.onJobItemAdded(item)
	}
}
