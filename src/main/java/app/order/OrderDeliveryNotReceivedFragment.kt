/*
 * Shows the screen for an order whose delivery was not received, with buttons to open support
 * chat, call support, or confirm that the delivery arrived. The order id comes from the fragment
 * arguments and is passed on to the order details screen. Button clicks are bound in onViewCreated
 * and kept in mDisposables. Confirming goes through a yes/no dialog, then fetches the order's job,
 * confirms delivery for it, and switches to the order details screen. Returning to the support
 * section pops back to OrderConfirmDeliveryFragment when it is on the navigation stack, or pops
 * one step otherwise.
 */
package app.order

import app.coupon.OrderDetailsFragment
import dialog.Messenger
import repository.ContactInfoRepository
import language.LanguageCenter
import app.rx.plusAssign
import app.screens.BaseBlurFragment
import app.util2.IntentLauncher
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import dk.zalroza.rema1000.model.job.Job
import io.reactivex.Single
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.databinding.ContextOrderDeliveryNotReceivedBinding
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.service.support.SupportSection
import javax.inject.Inject
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding3.view.clicks

class OrderDeliveryNotReceivedFragment : OrderBindingFragment<ContextOrderDeliveryNotReceivedBinding, BaseBlurFragment.FragmentListener>(), SupportSection {

    /**
     * Read lazily, so the arguments are only touched on first use; the same ARG_ID key is reused
     * when opening OrderDetailsFragment.
     */
    private val orderId by lazy { safeArguments.getInt(ARG_ID) }

    @Inject
    lateinit var jobControl: ContactInfoRepository
    @Inject
    lateinit var languageCenter: LanguageCenter

    override fun getContentClass(): Class<ContextOrderDeliveryNotReceivedBinding> = ContextOrderDeliveryNotReceivedBinding::class.java

    override fun getSectionIndex(): Int = 2

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = contentBinding
        titleView = binding.orderDeliveryNotReceivedTitle
        // Each click subscription is added to mDisposables so it is held alongside the fragment's
        // other subscriptions.
        mDisposables +=
            binding.orderDeliveryNotReceivedButtonSupportChat.clicks()
                .subscribe { openSupportChat() }
        mDisposables +=
            binding.orderDeliveryNotReceivedButtonSupportCall.clicks()
                .subscribe { callSupport() }
        mDisposables +=
            binding.orderDeliveryNotReceivedButtonDeliveryReceived.clicks()
                .subscribe { showDeliveryDialog() }
    }

    private fun showDeliveryDialog() {
        // If the fragment has no context, it returns without showing any dialog.
        Messenger.create(context ?: return)
            .setTitleAndMessage(R.string.prompt_are_you_sure, R.string.prompt_you_will_get_receipt_on_delivered)
            .setButtonLabels(R.string.label_no, R.string.label_yes)
            .build()
            .show(R.string.delivered, R.string.cancelled) {
                onDialogConfirmed(it)
            }
    }

    private fun onDialogConfirmed(dialog: Messenger) {
        // getJob's Single feeds confirmDelivery. refreshVisibility(true) runs when the chain is
        // subscribed, and refreshVisibility(false) runs only on error, before handleError gets it.
        // On success the order screen is reopened.
        mDisposables += buildJobRequest()
            .flatMapCompletable { order -> jobControl.confirmDelivery(order) }
            .doOnSubscribe { refreshVisibility(true) }
            .doOnError { refreshVisibility(false) }
            .subscribe(
                { reopenOrderScreen() },
                { handleError(it) }
            )
    }

    private fun buildJobRequest(): Single<Job> {
        return jobControl.getJob(JobTask.ORDERS, orderId)
    }

    private fun reopenOrderScreen() {
        // Switches to the details screen with the same order id this screen was opened with.
        runOnTransitionTarget {
            createSwitchTransition(OrderDetailsFragment::class.java).withInt(ARG_ID, orderId)
        }
    }

    private fun openSupportChat() {
        openSupportHome()
    }

    private fun callSupport() {
        val phoneNumber = languageCenter.getString(R.string.help_center_phone_number, R.string.load_org_phone_number)
        // Nothing is dialled when the fragment has no context.
        context?.let { IntentLauncher.dialPhone(it, phoneNumber) }
    }

    override fun getSectionName(): SupportSection.Name {
        return SupportSection.Name.ORDER_ACCEPT
    }

    override fun popToSection() {
        runOnTransitionTarget {
            popOrClose(this)
        }
    }

    private fun popOrClose(sectionNavigator: NavigationController) {
        // With OrderConfirmDeliveryFragment on the stack, the pop-to transition targets it;
        // otherwise a single pop transition is created.
        if (sectionNavigator.hasSection(OrderConfirmDeliveryFragment::class.java)) {
            sectionNavigator.createPopToTransition(OrderConfirmDeliveryFragment::class.java)
        } else {
            sectionNavigator.createPopTransition()
        }
    }

    override fun isNavigable(): Boolean = false

    companion object {
        private const val ARG_ID = "order_id"
    }
}
