/*
 * Error callback that hands each Throwable it receives to the fragment's showErrorSheet method.
 */
package app.belbetor

internal class BottomSheetErrorHandler(private val fragment: BelbeTorShoppingListFragment2) : (Throwable) -> Unit {

	override fun invoke(p1: Throwable) {
		showError(p1)
	}

	private fun showError(error: Throwable) {
		fragment.showErrorSheet(error)
	}
}
