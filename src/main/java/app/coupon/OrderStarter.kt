package app.coupon

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import control.ShoppingListControl
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.model.job.OrderShoppingOption
import dk.zalroza.rema1000.model.job.getOrderMode
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrderValidation
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrderValidation.Validation
import dk.zalroza.rema1000.model.shoppinglist.getValidation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger

/**
 * Starts a delivery or collect order for a shopping list (the choice made on
 * ShoppingOptionsFragment): the list is validated for the mode, the notices its validation asks
 * for come first (ActiveOrderNotificationFragment, then UnspecifiedItemsFragment, each answering
 * through a fragment result), and OrderTimeFragment opens last.
 */
class OrderStarter(
    private val activity: FragmentActivity,
    private val navigator: () -> NavigationController?,
    private val shoppingListControl: ShoppingListControl,
) {

    /**
     * Listens for the notices' results for as long as the activity lives; call once from onCreate.
     */
    fun register() {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.setFragmentResultListener("active_order", activity) { _, result ->
            if (result.getBoolean("continue")) continueWith(validationOf(result))
        }
        fragmentManager.setFragmentResultListener("unspecified_items", activity) { _, result ->
            // 19 continues with the order; 29 leaves the user editing the list.
            if (result.getInt("unspecified_items_result") == 19) continueWith(validationOf(result))
        }
    }

    fun start(option: OrderShoppingOption, shoppingList: ShoppingList): Disposable? {
        if (option != OrderShoppingOption.DELIVERY && option != OrderShoppingOption.COLLECT) {
            Logger.debug("No order flow for option %s", option)
            return null
        }
        return shoppingListControl.validateListOrder(shoppingList.id, option.getOrderMode())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ continueWith(it as ShoppingListOrderValidation) }, { Logger.error(it, "Order validation failed") })
    }

    private fun continueWith(validation: ShoppingListOrderValidation?) {
        val nav = navigator() ?: return
        validation ?: return
        when {
            validation.getValidation(Validation.ActiveOrders::class.java) != null ->
                nav.navigateTo(ActiveOrderNotificationFragment::class.java)
                    .withParcelable("order_validation", validation)

            validation.getValidation(Validation.UnspecifiedItems::class.java) != null ->
                nav.navigateTo(UnspecifiedItemsFragment::class.java)
                    .withParcelable("order_validation", validation)

            else ->
                nav.navigateTo(OrderTimeFragment::class.java)
                    .withSerializableValue("order_mode", validation.orderMode)
                    .withLong("shopping_list_id", validation.shoppingListId)
        }
    }

    private fun validationOf(result: Bundle): ShoppingListOrderValidation? =
        BundleCompat.getParcelable(result, "order_validation", ShoppingListOrderValidation::class.java)
}
