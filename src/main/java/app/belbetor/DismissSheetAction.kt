/*
 * Stateless singleton callback that only hides whichever BottomSheet it is given.
 */
package app.belbetor

import dk.zalroza.rema1000.widget.BottomSheet

internal object DismissSheetAction : (BottomSheet) -> Unit {

	override fun invoke(sheet: BottomSheet) {
		dismissSheet(sheet)
	}

	private fun dismissSheet(sheet: BottomSheet) {
		sheet.hide()
	}
}
