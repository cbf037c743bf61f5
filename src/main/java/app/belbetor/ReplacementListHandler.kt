/*
 * Receives the replacement items looked up for one sheet and picks what that sheet shows: one cell
 * per item, or the no-replacement disclaimer.
 */
package app.belbetor

import dk.zalroza.rema1000.databinding.SheetReplacementItemBinding
import dk.zalroza.rema1000.model.garvevik.GarveVikItem
import dk.zalroza.rema1000.widget.BottomSheet

internal class ReplacementListHandler(
	private val binding: SheetReplacementItemBinding,
	private val sheet: BottomSheet,
	private val fragment: BelbeTorShoppingListFragment2
) : (List<GarveVikItem>) -> Unit {

	override fun invoke(items: List<GarveVikItem>) {
		// An empty lookup result is treated the same as an item that has no replacement ids.
		if (items.isNotEmpty()) {
			ReplacementSheetBuilder.showReplacementItems(binding, sheet, fragment, items)
		} else {
			ReplacementSheetBuilder.showEmptyDisclaimer(binding, fragment, sheet)
		}
	}
}
