/*
 * Error callback that forwards every Throwable it receives to the fragment's handleError method.
 */
package app.belbetor

internal class ShoppingErrorHandler(private val fragment: BelbeTorShoppingListFragment2) : (Throwable) -> Unit {

	override fun invoke(p1: Throwable) {
		forwardError(p1)
	}

	private fun forwardError(e: Throwable) {
		fragment.handleError(e)
	}
}
