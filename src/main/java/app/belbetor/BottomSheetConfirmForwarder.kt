/*
 * Function value that passes each integer amount it receives straight to the fragment's
 * onAmountEntered.
 */
package app.belbetor

internal class BottomSheetConfirmForwarder(private val fragment: BelbeTorShoppingListFragment2) : (Int) -> Unit {

	override fun invoke(p1: Int) {
		forwardConfirm(p1)
	}

	private fun forwardConfirm(i: Int) {
		fragment.onAmountEntered(i)
	}
}
