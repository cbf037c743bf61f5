/*
 * Shows a menu of actions for a single delivery job. Which buttons are visible depends on the
 * Wi-Fi state and on the status of the job passed in the "job" argument. Button clicks are
 * collected in mDisposables, and most of them navigate through withNavigator to helpers in the
 * companion object, which push a screen tagged with "pop_to_section" DeliveryFragment. The
 * change-payment-method button fetches getBelbeTorJobs, asks for confirmation, and then calls
 * cancelAllBaskets, after which the whole flow is popped to its root.
 */
package dk.zalroza.rema1000.app.fragment.delivery

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.jakewharton.rxbinding3.view.clicks
import app.network.NetworkMonitor
import app.hilt.fragments.ContextFragment
import dialog.Messenger
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.databinding.ContextDeliveryJobDetailsMoreActionsBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.service.support.SupportSection
import javax.inject.Inject
import strings.StringProvider
import io.reactivex.rxkotlin.plusAssign
import app.screens.BaseBlurFragment
import control.ComponentManagerHolder
import resources.StringIds
import app.util2.DateTimeUtils

class DeliveryJobMoreActionsFragment : HiltBindingFragmentBase<ContextDeliveryJobDetailsMoreActionsBinding, BaseBlurFragment.FragmentListener>(), SupportSection {

    @Inject lateinit var connectivityProvider: NetworkMonitor
    @Inject lateinit var languageCenter: StringProvider
    @Inject lateinit var belbeTorControl: ComponentManagerHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the base layout's close button, so this menu is left through moreButtonCancel,
        // which calls popToSection.
        binding.contextButtonClose.isVisible = false
        withContentBinding { bindActionButtons(it) }
    }

    private fun bindActionButtons(binding: ContextDeliveryJobDetailsMoreActionsBinding) {

        // Visibility is computed once, when the view is created, and is not updated if
        // connectivity changes while the menu is open.
        binding.moreButtonWifi.isVisible = !connectivityProvider.state.isWifiConnected
        mDisposables += binding.moreButtonWifi.clicks().subscribe {
            navigateToWifi()
        }

        // A missing "job" argument, or one of another type (through as?), throws here and aborts
        // view setup before any of the following buttons are bound.
        val job = safeArguments.getSerializable("job") as? Job ?: throw IllegalStateException("Job not found")
        // Shown for statuses that isBetween places in the range from ACCEPTED to
        // PAYMENT_VALIDATION_REQUIRED.
        binding.moreButtonSupport.isVisible = job.status.isBetween(Job.Status.ACCEPTED, Job.Status.PAYMENT_VALIDATION_REQUIRED)
        mDisposables += binding.moreButtonSupport.clicks().subscribe {
            requestSupport()
        }

        binding.moreButtonPaymentInfo.isVisible = job.status == Job.Status.READY_FOR_PAYMENT
        mDisposables += binding.moreButtonPaymentInfo.clicks().subscribe {
            navigateToPaymentInfo()
        }

        // Both conditions must hold: the job's isBelbeTor flag, and a status between STARTED and
        // READY_FOR_PAYMENT.
        binding.moreButtonChangePaymentMethod.isVisible = job.isBelbeTor && job.status.isBetween(Job.Status.STARTED, Job.Status.READY_FOR_PAYMENT)
        mDisposables += binding.moreButtonChangePaymentMethod.clicks().subscribe {
            showBelbeTorDialog()
        }

        // This button does not cancel anything directly; openJob chooses between the details
        // screen and an informational screen.
        binding.moreButtonCancelJob.isVisible = job.status.isBetween(Job.Status.ACCEPTED, Job.Status.BOUGHT)
        mDisposables += binding.moreButtonCancelJob.clicks().subscribe {
            openJob(job)
        }

        mDisposables += binding.moreButtonCancel.clicks().subscribe {
            popToSection()
        }
    }

    private fun showBelbeTorDialog() {
        // The dialog text replaces "[COUNT]" with the size of the returned list, so three items
        // produce "3". The negative button has an empty handler, and a failed fetch goes to
        // handleError without showing any dialog.
        mDisposables += belbeTorControl.getBelbeTorJobs()
            .subscribe(
                { paymentMethods ->

                    withContext { context ->
                        Messenger.create(context)
                            .setTitle(StringIds.belbeTorDialogTitle, StringIds.belbeTorDialogTitleDefault)
                            .setMessage(
                                languageCenter.getTranslation(
                                    StringIds.belbeTorDialogText,
                                    StringIds.belbeTorDialogTextDefault
                                )
                                    .replace("[COUNT]", "${paymentMethods.size}")
                            )
                            .setPositiveButton(StringIds.belbeTorDialogConfirm, StringIds.belbeTorDialogConfirmDefault) {
                                // Confirming is the only path to cancelAllBaskets.
                                cancelJob()
                            }
                            .setNegativeButton(StringIds.belbeTorDialogCancel, StringIds.belbeTorDialogCancelDefault) {
                            }
                    }
                },
                ::handleError
            )
    }

    private fun requestSupport() {
        // Passes this fragment, which as a SupportSection supplies the section names returned by
        // getNames.
        supportLauncher.showSupport(this)
    }

    private fun openJob(job: Job) {
        withNavigator { navigator ->
            navigateToJobOrDialog(job, this, navigator)
        }
    }

    private fun navigateToPaymentInfo() {
        withNavigator { navigator ->
            navigateToOrderScreen(navigator)
        }
    }

    private fun navigateToWifi() {
        withNavigator { navigator ->
            navigateToWifiSettings(navigator)
        }
    }

    private fun cancelJob() {
        // refreshVisibility(true) runs at subscription and is reset to false only on error; on
        // success, onCancelComplete leaves the flow instead.
        mDisposables += belbeTorControl.cancelAllBaskets()
            .doOnSubscribe { refreshVisibility(true) }
            .doOnError { refreshVisibility(false) }
            .subscribe(
                { onCancelComplete() },
                ::handleError,
            )
    }

    private fun onCancelComplete() {
        withNavigator { closeFlow(it) }
    }

    /**
     * Called only after a successful cancelAllBaskets.
     */
    private fun closeFlow(navigator: NavigationController) {
        // Pops the navigator to its root, leaving the whole flow rather than just this screen.
        navigator.popToRoot()
    }

    companion object {
        private fun navigateToJobOrDialog(job: Job, f: DeliveryJobMoreActionsFragment, navigator: NavigationController) {
            // Example: a job at or before READY_FOR_PAYMENT whose dateTimeFrom is still ahead of
            // Copenhagen's current time opens the details screen. A job already started, or past
            // that status, gets the cancel title and text screen. Both branches set pop_to_section
            // to DeliveryFragment.
            if (job.status.isAtMost(Job.Status.READY_FOR_PAYMENT) && job.dateTimeFrom.isAfter(DateTimeUtils.nowInCopenhagen())) {
                navigator.navigateTo(DeliveryJobDetailsFragment2::class.java)
                    .withSerializableValue("pop_to_section", DeliveryFragment::class.java)
                    .withJob(job)
            } else {
                navigator.navigateTo(ContextFragment::class.java)
                    .withString("context_title", f.languageCenter.getTranslation(StringIds.cancelJobTitle, StringIds.cancelJobTitleDefault))
                    .withString("context_text", f.languageCenter.getTranslation(StringIds.cancelJobText, StringIds.cancelJobTextDefault))
                    .withSerializableValue("pop_to_section", DeliveryFragment::class.java)
            }
        }

        private fun navigateToOrderScreen(navigator: NavigationController) {
            // Reached only from the payment info button, which is visible at READY_FOR_PAYMENT.
            navigator.navigateTo(DeliveryMobilePayFragment::class.java)
                .withSerializableValue("pop_to_section", DeliveryFragment::class.java)
        }

        private fun navigateToWifiSettings(navigator: NavigationController) {
            // Reached only when the Wi-Fi button was visible, that is, when Wi-Fi was not
            // connected at view creation.
            navigator.navigateTo(WifiFragment::class.java)
                .withSerializableValue("pop_to_section", DeliveryFragment::class.java)
        }
    }

    /**
     * Supplies the binding class the base fragment uses to inflate the content passed to
     * withContentBinding.
     */
    override fun getContentClass(): Class<ContextDeliveryJobDetailsMoreActionsBinding> =
        ContextDeliveryJobDetailsMoreActionsBinding::class.java

    /**
     * Registers this screen under two support sections, so support requests from here are tagged
     * with both.
     */
    override fun getNames(): List<SupportSection.Name> =
        listOf(SupportSection.Name.DELIVERY_JOB_DETAILS, SupportSection.Name.DELIVERY_SELF_SCAN)

    /**
     * Reports this menu as not navigable.
     */
    override fun isNavigable(): Boolean = false
}
