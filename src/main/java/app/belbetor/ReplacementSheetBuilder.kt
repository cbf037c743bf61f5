/*
 * Fills a BottomSheet with replacement choices for one shopping list item. configureSheet sets the
 * title, drops earlier sheet subscriptions and cells, and wires the no-replacement button. It then
 * either asks garveVikControl for the items behind the replacement ids or shows the no-replacement
 * disclaimer at once. Lookup results come back through ReplacementListHandler into the companion
 * functions, which add one JobItemCell per item or fall back to the disclaimer. Every subscription
 * made here goes into the fragment's sheetDisposables, so the next configureSheet call cancels
 * them.
 */
package app.belbetor

import android.view.ViewGroup
import app.resources.ColorRes
import app.resources.ResourceIds2
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.app.cell.JobItemCell
import dk.zalroza.rema1000.databinding.SheetReplacementItemBinding
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import dk.zalroza.rema1000.model.garvevik.GarveVikItem
import dk.zalroza.rema1000.widget.BottomSheet
import app.images.ImageZoomParams
import io.reactivex.rxkotlin.plusAssign

internal class ReplacementSheetBuilder(
	private val item: BelbeTorShoppingListItem,
	private val fragment: BelbeTorShoppingListFragment2
) : (BottomSheet) -> Unit {

	override fun invoke(sheet: BottomSheet) {
		configureSheet(sheet)
	}

	fun configureSheet(sheet: BottomSheet) {
		// Items without a jobItem return early, leaving the sheet, its content and pendingItem as
		// they were.
		val jobItem = item.jobItem ?: return

		fragment.pendingItem = item
		sheet.setTitle(fragment.languageCenter
			.getTranslation(ResourceIds2.replacementTitle, ResourceIds2.replacementTitleFallback))

		val binding = fragment.replacementBinding
		// Clearing disposables and views first makes a reused sheet drop the previous item's click
		// handler, pending lookup and cells before new ones are added.
		fragment.sheetDisposables.clear()
		binding.replacementContainer.removeAllViews()

		// Wire the "no replacement" button
		fragment.sheetDisposables += binding.replacementButtonNoReplacement
			.clicks()
			.subscribe(ReplacementDismissAction(fragment, item, sheet))

		val replacements = jobItem.replacements
		// With replacement ids present, the disclaimer text is set now, but the cells only appear
		// once the lookup emits. If the lookup then returns an empty list, this text is replaced
		// by the no-replacement disclaimer.
		if (replacements.isNotEmpty()) {
			binding.replacementDisclaimer.setText(fragment.languageCenter
				.getTranslation(ResourceIds2.replacementDisclaimer, ResourceIds2.replacementDisclaimerFallback))

			// Kept in ownDisposablesOf, so the clear above cancels an earlier pending lookup.
			fragment.sheetDisposables += fragment.garveVikControl
				.getItemsByIds(replacements)
				.subscribe(ReplacementListHandler(binding, sheet, fragment), ReplacementErrorHandler(fragment))
		} else {
			setDisclaimerAndPrompt(binding, fragment, sheet)
		}

		// Content is attached right away, so the button and disclaimer are in the sheet even while
		// the lookup is still running.
		sheet.setContent(binding.root)
	}

	companion object {

		fun showReplacementItems(
			binding: SheetReplacementItemBinding,
			sheet: BottomSheet,
			fragment: BelbeTorShoppingListFragment2,
			items: List<GarveVikItem>
		) {
			populateReplacements(binding, sheet, fragment, items)
		}

		fun showEmptyDisclaimer(
			binding: SheetReplacementItemBinding,
			fragment: BelbeTorShoppingListFragment2,
			sheet: BottomSheet
		) {
			setDisclaimerAndPrompt(binding, fragment, sheet)
		}

		private fun setDisclaimerAndPrompt(
			binding: SheetReplacementItemBinding,
			fragment: BelbeTorShoppingListFragment2,
			sheet: BottomSheet
		) {
			binding.replacementDisclaimer.setText(fragment.languageCenter
				.getTranslation(ResourceIds2.noReplacementDisclaimer, ResourceIds2.noReplacementDisclaimerFallback))

			sheet.expand(13)
		}

		private fun populateReplacements(
			binding: SheetReplacementItemBinding,
			sheet: BottomSheet,
			fragment: BelbeTorShoppingListFragment2,
			items: List<GarveVikItem>
		) {
			for (storeItem in items) {
				val cell = JobItemCell(sheet.context)
				cell.setBackgroundColor(sheet.getAttrInt(ColorRes.replacementCellBackground))

				// The bind call's stream is subscribed here and kept with the sheet's other
				// disposables, so the next configureSheet clear cancels it.
				fragment.sheetDisposables += cell.bindStoreItem(storeItem).subscribe()
				fragment.sheetDisposables += cell.infoClicks()
					.subscribe { fragment.showItemDetails(it as Int) }
				fragment.sheetDisposables += cell.imageZoomClicks()
					.subscribe { fragment.showItemZoomDialog(it as ImageZoomParams) }

				val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				// Every cell except the last gets a 1 dp top margin; with three items, the first
				// two get it. The check uses equals, so any item equal to the last one also gets
				// no margin.
				if (storeItem != items.last()) {
					layoutParams.topMargin = sheet.dpToPixels(1f).toInt()
				}
				binding.replacementContainer.addView(cell, layoutParams)
			}

			// The sheet is expanded once, after all cells have been added.
			sheet.expand(13)
		}
	}
}
