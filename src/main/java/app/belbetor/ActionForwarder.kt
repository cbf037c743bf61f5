package app.belbetor

/**
 * Holds the fragment until its subscription is disposed.
 */
internal class ActionForwarder(private val fragment: BelbeTorShoppingListFragment2) : (BelbeTorShoppingListAdapter.Action) -> Unit {

	override fun invoke(p1: BelbeTorShoppingListAdapter.Action) {
		forwardAction(p1)
	}

	private fun forwardAction(action: BelbeTorShoppingListAdapter.Action) {
		fragment.onAction(action)
	}
}
