/*
 * Shows a notice about the user's active orders, built from a ShoppingListOrderValidation in the
 * fragment arguments. The lazy chain orderValidation, activeOrders and hasMultipleActiveOrders
 * resolves on first use, after the arguments are set. With a first order id, that order's job
 * stream fills the text. Otherwise the result is set at once. Continue hands back an
 * "active_order" result, and Show pops to the root and opens the order list or one order's
 * details.
 */
package app.coupon

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import repository.ContactInfoRepository
import app.resources.ResourceIds2
import app.rx.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.screens.BaseBlurFragment
import app.ui.throttledClicks
import app.util2.DateTimeUtils
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.databinding.ContextOrderActiveOrderBinding
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrderValidation
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrderValidation.Validation
import dk.zalroza.rema1000.model.shoppinglist.getValidation
import dk.zalroza.rema1000.model.shoppinglist.minus
import java.util.Locale
import javax.inject.Inject

class ActiveOrderNotificationFragment :
    HiltBindingFragment<ContextOrderActiveOrderBinding, BaseBlurFragment.FragmentListener>() {

    companion object {}

    @Inject
    lateinit var jobControl: ContactInfoRepository

    /**
     * Throws on first access when the arguments hold no "order_validation" parcelable, and the two
     * lazy values below then fail the same way.
     */
    private val orderValidation by lazy {
        BundleCompat.getParcelable(
            safeArguments,
            "order_validation",
            ShoppingListOrderValidation::class.java
        ) ?: throw IllegalStateException("Validation not found")
    }

    private val activeOrders by lazy {
        orderValidation.getValidation(Validation.ActiveOrders::class.java)
    }

    /**
     * A missing entry or id list counts as zero, so only two or more ids, such as [7, 9], make
     * this true.
     */
    private val hasMultipleActiveOrders: Boolean by lazy {
        (activeOrders?.orderIds?.size ?: 0) > 1
    }


    private fun registerResultListener() {
        // Passes back continue set to true and the validation without its ActiveOrders entry.
        setResultWith("active_order") { bundle ->
            bundle.putBoolean("continue", true)
            bundle.putParcelable(
                "order_validation",
                orderValidation.minus(Validation.ActiveOrders::class.java)
            )
        }
    }

    private fun navigateToOrders() {
        // The pop happens before either push, and with no ActiveOrders entry nothing is pushed
        // afterwards.
        popToRoot()
        if (hasMultipleActiveOrders) {
            runOnTransitionTarget { createSwitchTransition(OrderListFragment::class.java).enableAddToBackStack() }
        } else {
            activeOrders?.let { orders ->
                runOnTransitionTarget {
                    // A single id such as [42] opens details for 42, and an empty list falls back
                    // to id 0.
                    createSwitchTransition(OrderDetailsFragment::class.java).enableAddToBackStack()
                        .withInt("order_id", orders.orderIds.firstOrNull() ?: 0)
                }
            }
        }
    }

    private fun ContextOrderActiveOrderBinding.bindViews() {
        applyEndMargin(activeOrderTitle)
        // Only the first order id drives the text, and each emission rewrites it with the
        // lowercased delivery time in place of [DATETIME].
        activeOrders?.orderIds?.firstOrNull()?.let { orderId ->
            mDisposables += jobControl.observeJob(JobTask.ORDERS, orderId)!!
                .subscribeBy({ handleError(it) }) {
                    activeOrderText.text =
                        stringFormatter.translate(ResourceIds2.activeOrderTextKey, ResourceIds2.activeOrderTextDefault)
                            .replace(
                                "[DATETIME]",
                                DateTimeUtils.getDeliveryTimeText(it).lowercase(Locale.getDefault())
                            )
                }
        } ?: run {
            // No active order to show, so continue right away
            registerResultListener()
        }

        // Both buttons emit throttled clicks, and their subscriptions join the job subscription in
        // mDisposables.
        mDisposables += notificationActiveOrderButtonContinue.throttledClicks()
            .subscribeBy { registerResultListener() }

        mDisposables += notificationActiveOrderButtonShow.throttledClicks()
            .subscribeBy { navigateToOrders() }

    }

    override fun getScreen(): Analytics.Screen = Analytics.Screen.ORDER_ACTIVE_ORDER_NOTIFICATION

    override fun getContentClass(): Class<ContextOrderActiveOrderBinding> =
        ContextOrderActiveOrderBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withContentBinding { it.bindViews() }
    }
}
