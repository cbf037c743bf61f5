/*
 * Click handler for the no-replacement button: it calls the fragment's updateItemFlag with true
 * for the bound item, then hides the bound sheet.
 */
package app.belbetor

import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import dk.zalroza.rema1000.widget.BottomSheet

internal class ReplacementDismissAction(
	private val fragment: BelbeTorShoppingListFragment2,
	private val item: BelbeTorShoppingListItem,
	private val sheet: BottomSheet
) : (Unit) -> Unit {

	override fun invoke(t: Unit) {
		onReplaceConfirmed(t)
	}

	private fun onReplaceConfirmed(t: Unit) {
		fragment.updateItemFlag(item, true)
		sheet.hide()
	}
}
