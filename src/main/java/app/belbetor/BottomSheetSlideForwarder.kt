/*
 * Function value that relays every BottomSheet slide update, unchanged, to the fragment's
 * updateOverlay method while the sheet moves.
 */
package app.belbetor

import dk.zalroza.rema1000.widget.BottomSheet

internal class BottomSheetSlideForwarder(private val fragment: BelbeTorShoppingListFragment2) : (BottomSheet.SlideUpdate) -> Unit {

	override fun invoke(p1: BottomSheet.SlideUpdate) {
		forwardSlide(p1)
	}

	private fun forwardSlide(update: BottomSheet.SlideUpdate) {
		fragment.updateOverlay(update)
	}
}
