/*
 * Wraps the fragment's dispatchAdapterEvent as a function value, so each shopping list adapter
 * action passed in reaches the fragment unchanged.
 */
package app.belbetor

internal class ActionForwarder(private val fragment: BelbeTorShoppingListFragment2) : (BelbeTorShoppingListAdapter.ShoppingListAction) -> Unit {

	override fun invoke(p1: BelbeTorShoppingListAdapter.ShoppingListAction) {
		forwardAction(p1)
	}

	private fun forwardAction(action: BelbeTorShoppingListAdapter.ShoppingListAction) {
		fragment.dispatchAdapterEvent(action)
	}
}
