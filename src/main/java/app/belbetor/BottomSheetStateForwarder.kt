/*
 * Function value that relays each BottomSheet state update, unchanged, to the fragment's
 * applyBottomSheetState, so the fragment sees every state change reported.
 */
package app.belbetor

import dk.zalroza.rema1000.widget.BottomSheet

internal class BottomSheetStateForwarder(private val fragment: BelbeTorShoppingListFragment2) : (BottomSheet.StateUpdate) -> Unit {

	override fun invoke(p1: BottomSheet.StateUpdate) {
		forwardStateChange(p1)
	}

	private fun forwardStateChange(update: BottomSheet.StateUpdate) {
		fragment.applyBottomSheetState(update)
	}
}
