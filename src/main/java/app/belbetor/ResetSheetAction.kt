/*
 * Resets a BottomSheet for reuse: it clears the title, calls setLoading(true, false), then hides
 * the sheet.
 */
package app.belbetor

import dk.zalroza.rema1000.widget.BottomSheet

internal object ResetSheetAction : (BottomSheet) -> Unit {

	override fun invoke(sheet: BottomSheet) {
		resetBottomSheet(sheet)
	}

	private fun resetBottomSheet(sheet: BottomSheet) {
		sheet.setTitle("")
		sheet.setLoading(true, false)
		sheet.hide()
	}
}
