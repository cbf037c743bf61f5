/*
 * Tells the user that some shopping list items have no matching store item, lists those items and
 * returns a result to whoever opened it. The ShoppingListOrderValidation under "order_validation"
 * chooses the texts and whether Continue stays enabled. The list itself comes from
 * ShoppingListControl and is drawn once visible. Edit list pops to the section and reports the
 * EDIT_LIST code. Continue reports the CONTINUE code plus the validation without its
 * UnspecifiedItems entry. Both results go under "unspecified_items".
 */
package app.coupon

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import app.resources.ResourceIds
import app.ui.ViewBindingInflater
import com.jakewharton.rxbinding3.view.clicks
import control.ShoppingListControl
import dk.zalroza.rema1000.databinding.CellOrderUnspecifiedItemBinding
import dk.zalroza.rema1000.databinding.ContextOrderUnspecifiedItemsBinding
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrderValidation
import dk.zalroza.rema1000.model.shoppinglist.getValidation
import dk.zalroza.rema1000.model.shoppinglist.minus
import app.screens.BaseBlurFragment.FragmentListener
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class UnspecifiedItemsFragment : HiltGenericBindingFragment<ContextOrderUnspecifiedItemsBinding, FragmentListener>() {

    @Inject
    lateinit var shoppingListControl: ShoppingListControl

    /**
     * Lazy, so a missing argument fails with IllegalStateException only on first read.
     * onViewCreated reads it at once through shoppingListId.
     */
    private val validation by lazy {
        BundleCompat.getParcelable(safeArguments, "order_validation", ShoppingListOrderValidation::class.java) ?: error("Validation not found")
    }

    /**
     * Null when the validation holds no UnspecifiedItems entry. bindView then keeps the layout's
     * texts and leaves Continue enabled.
     */
    private val unspecifiedItems by lazy {
        validation.getValidation(ShoppingListOrderValidation.Validation.UnspecifiedItems::class.java)
    }

    override fun getContentClass(): Class<ContextOrderUnspecifiedItemsBinding> = ContextOrderUnspecifiedItemsBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runWhenVisible {
            withContentBinding { it.bindView() }
        }

        // The fetch starts as soon as the view exists, while populate defers drawing through
        // runWhenVisible. So the list and the texts can be bound in either order.
        mDisposables += shoppingListControl.getListSynced(validation.shoppingListId).toObservable()
            .subscribe(::populate) { handleError(it) }
    }

    private fun ContextOrderUnspecifiedItemsBinding.bindView() {

        unspecifiedItemsHeadline.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleStyleRes.toFloat())

        unspecifiedItems?.let {
            // When ordering is not possible, Continue is disabled and only Edit list can close the
            // step.
            if (it.canOrder) {
                unspecifiedItemsTextTop.text = stringFormatter.localize(ResourceIds.UNSPECIFIED_TOP_CAN_ORDER, ResourceIds.UNSPECIFIED_BOTTOM_CAN_ORDER)
            } else {
                unspecifiedItemsTextTop.text = stringFormatter.localize(ResourceIds.UNSPECIFIED_TOP_CANNOT_ORDER, ResourceIds.UNSPECIFIED_BOTTOM_CANNOT_ORDER)
                unspecifiedItemsButtonContinue.isEnabled = false
            }
        }

        mDisposables += unspecifiedItemsButtonEditList.clicks().subscribe {
            openEditList()
        }

        mDisposables += unspecifiedItemsButtonContinue.clicks().subscribe {
            onContinueClick()
        }

    }

    private fun populate(shoppingList: ShoppingList) = runWhenVisible {
        withContentBinding { it.fillUnspecifiedItems(shoppingList) }
    }

    private fun openEditList() {
        // Pops back to the section, then registers the result. The callback writes code 29 into
        // the result bundle.
        popToSection()
        setResultWith("unspecified_items") { onEditListResult(it) }
    }

    private fun onEditListResult(bundle: Bundle) {
        bundle.putInt("unspecified_items_result", UNSPECIFIED_ITEMS_RESULT_EDIT_LIST)
    }

    private fun onContinueClick() {
        // The callback writes code 19 and the reduced validation.
        setResultWith("unspecified_items") { onUnspecifiedItemsResult(it) }
    }

    private fun onUnspecifiedItemsResult(bundle: Bundle) {
        bundle.putInt("unspecified_items_result", UNSPECIFIED_ITEMS_RESULT_CONTINUE)

        // Pass on the validation without the unspecified items step
        bundle.putParcelable(
            "order_validation",
            validation.minus(ShoppingListOrderValidation.Validation.UnspecifiedItems::class.java)
        )
    }

    private fun ContextOrderUnspecifiedItemsBinding.fillUnspecifiedItems(shoppingList: ShoppingList) {
        // Clears earlier rows so that a further emission from getListSynced replaces the rows
        // instead of appending to them.
        unspecifiedItemsContainer.removeAllViews()
        // This local shadows the lazy property. Here the items are counted from the loaded list:
        // those with no storeItem that are not yet bought.
        val unspecifiedItems = shoppingList.items
            .filter { it.storeItem == null && !it.isBought }

        // Each row is inflated with componentTheme, attached to the container at full width and
        // wrapped height, and filled with the item's name and amount.
        unspecifiedItems.forEach { item ->
            ViewBindingInflater.inflate<CellOrderUnspecifiedItemBinding>(
                unspecifiedItemsContainer,
                CellOrderUnspecifiedItemBinding::class.java,
                componentTheme,
                true,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
            ).apply {
                unspecifiedItemTitle.text = item.name
                unspecifiedItemBadge.setCountAnimated(item.amount, false)
            }
        }
    }

    companion object {
        // Result codes written under "unspecified_items_result"
        private const val UNSPECIFIED_ITEMS_RESULT_CONTINUE = 19
        private const val UNSPECIFIED_ITEMS_RESULT_EDIT_LIST = 29
    }

}
