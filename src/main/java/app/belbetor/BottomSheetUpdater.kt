/*
 * Fills a bottom sheet with the amount editor for one shopping-list item, chosen by the type of
 * the item's basket entry. An instance is passed around as a plain function of the sheet; invoking
 * it sets the title, then either the fragment's amount-picker view or its specific-price view as
 * content, and then clears the sheet's loading state. Both content views belong to the fragment
 * and are reused, so each call overwrites the text and values left by the previous one.
 */
package app.belbetor

import app.extensions.getBasketAmount
import app.extensions.getJobAmount
import app.extensions.isLinkedToJob
import app.resources.ResourceIds
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import dk.zalroza.rema1000.widget.BottomSheet

class BottomSheetUpdater(
    private val item: BelbeTorShoppingListItem,
    private val fragment: BelbeTorShoppingListFragment2,
    private val amount: Int?,
) : (BottomSheet) -> Unit {
    override fun invoke(bottomSheet: BottomSheet) {
        updateBottomSheet(bottomSheet)
    }

    private fun updateBottomSheet(bottomSheet: BottomSheet) {
        // When the item has no basket entry, the sheet is left untouched apart from the loading
        // flag at the end.
        item.basketItem?.let { basketItem ->
            bottomSheet.setTitle(when (basketItem.type) {
                BelbeTorBasketItem.Type.DEFAULT -> {
                    fragment.languageCenter.getTranslation(ResourceIds.amount_changer_title_default, ResourceIds.amount_changer_title_default_web)
                }
                BelbeTorBasketItem.Type.WEIGHT -> {
                    fragment.languageCenter.getTranslation(ResourceIds.amount_changer_title_weight, ResourceIds.amount_changer_title_weight_web)
                }
                BelbeTorBasketItem.Type.SELF_SCALE -> {
                    fragment.languageCenter.getTranslation(ResourceIds.amount_changer_title_pick_n_mix, ResourceIds.amount_changer_title_pick_n_mix_web)
                }
            })
            when (basketItem.type) {
                BelbeTorBasketItem.Type.DEFAULT -> {
                    val binding = fragment.amountPickerBinding
                    binding.amountPickerAmount.text = fragment.formatAmountLabel(item)
                    // Going above the maximum is enabled only for items linked to a job, and the
                    // job amount is used as that maximum.
                    binding.amountPicker.exceedEnabled = item.isLinkedToJob()
                    binding.amountPicker.maxAmount = item.getJobAmount()
                    // An explicit amount from the caller wins over the amount already in the
                    // basket: an amount of 5 with a basket amount of 2 shows 5, while null shows
                    // 2.
                    binding.amountPicker.amount = amount ?: item.getBasketAmount()
                    bottomSheet.setContent(binding.root)
                    bottomSheet.expand(11)
                }
                else -> {
                    val binding = fragment.specificPriceBinding
                    binding.specificPriceItemAmount.text = fragment.formatAmountLabel(item)
                    // Only WEIGHT and SELF_SCALE reach this branch, because DEFAULT is sent to the
                    // amount picker by the outer when.
                    binding.specificPriceItemDisclaimer.setText(
                        when (basketItem.type) {
                            BelbeTorBasketItem.Type.WEIGHT -> {
                                fragment.languageCenter.getTranslation(ResourceIds.item_price_specific_disclaimer_weight, ResourceIds.item_price_specific_disclaimer_weight_web)
                            }
                            BelbeTorBasketItem.Type.SELF_SCALE -> {
                                fragment.languageCenter.getTranslation(ResourceIds.item_price_specific_disclaimer_pick_n_mix, ResourceIds.item_price_specific_disclaimer_pick_n_mix_web)
                            }
                            else -> throw IllegalStateException()
                        })
                    bottomSheet.setContent(binding.root)
                    bottomSheet.expand(12)
                }
            }
        }
        // Runs whether or not a basket entry exists, so the sheet does not stay in its loading
        // state after this call.
        bottomSheet.setLoading(false)
    }

    companion object {
        /**
         * Uses the job-item translation when the basket entry has a job item and replaces its
         * [AMOUNT] placeholder with the job amount, so a job amount of 3 turns [AMOUNT] into 3;
         * otherwise it uses the normal amount label. The chosen text is passed through the
         * fragment's boldWrench formatter.
         */
        private fun BelbeTorShoppingListFragment2.formatAmountLabel(item: BelbeTorShoppingListItem): CharSequence {
            return boldWrench.format(
                item.basketItem?.jobItem?.let {
                    languageCenter.getTranslation(ResourceIds.amount_job_item, ResourceIds.amount_job_item_web).replace("[AMOUNT]", it.amount.toString())
                } ?: languageCenter.getTranslation(ResourceIds.amount_normal, ResourceIds.amount_normal_web),
            )
        }
    }
}
