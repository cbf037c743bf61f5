/*
 * Shows the job passed in the "job" argument and lets the user accept or decline it. Accepting
 * calls the injected repository; success moves to the accepted-job screen, and any failure goes
 * through handleError, which chooses a dialog or a navigation step by error code. Click
 * subscriptions and requests are all held in mDisposables. onViewCreated must read the argument
 * before the buttons are wired, because only bindJob wires them.
 */
package dk.zalroza.rema1000.app.fragment.delivery

import android.os.Bundle
import android.view.View
import app.bankinfo.BankInfoRequiredFragment
import clicks.ViewClicks
import repository.ContactInfoRepository
import app.main.HomeListener
import dialog.Messenger
import app.resources.ResourceIds2
import app.rx.plusAssign
import app.screens.BaseBlurFragment.FragmentListener
import app.util2.BundleUtils
import app.util2.DateTimeUtils
import dagger.hilt.android.AndroidEntryPoint
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.databinding.ContextDeliveryAcceptJobBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.service.error.VigoError
import javax.inject.Inject
import ui.errors.ErrorHandler

@AndroidEntryPoint
class AcceptJobFragment : HiltBindingFragment<ContextDeliveryAcceptJobBinding, AcceptJobFragment.Callbacks>(), ErrorHandler {

    interface Callbacks : FragmentListener, HomeListener
    
    @Inject
    lateinit var jobControl: ContactInfoRepository

    override fun getScreen(): Analytics.Screen = Analytics.Screen.DELIVERY_ACCEPT_JOB_NOTIFICATION

    /**
     * Known error codes get their own handling, and any other code falls back to the interface's
     * default handling, which is named explicitly through super<ErrorHandler>.
     */
    override fun handleError(error: VigoError) {
        when (error.errorCode) {
            49 -> showErrorAndReload(error)
            92 -> showPrompt()
            94 -> showErrorAndRetry(error)
            113 -> navigateToHome()
            1008 -> goToSectionOnError()
            else -> super<ErrorHandler>.handleError(error)
        }
    }

    /**
     * Whatever answer the user gives, the prompt's result pops the navigator back to root.
     */
    private fun showPrompt() {
        withContext {
            Messenger.create(it)
                .prompt()
                .texts(ResourceIds2.accept_job_prompt_title, ResourceIds2.accept_job_prompt_message)
                .show()
                .onResult { pushAnotherAfterPrompt() }
        }
    }

    private fun pushAnotherAfterPrompt() {
        withNavigator { it.popToRoot() }
    }

    private fun navigateToHome() {
        withNavigator {
            it.navigateTo(ValidationRequiredFragment::class.java)
                .withSerializableValue("pop_to_section", DeliveryFragment::class.java)
        }
    }

    private fun goToSectionOnError() {
        withNavigator { goToSection(it) }
    }

    /**
     * DeliveryFragment's class is attached under "pop_to_section" to the pushed screen.
     */
    private fun goToSection(nav : NavigationController) {
        nav.navigateTo(BankInfoRequiredFragment::class.java)
            .withSerializableValue("pop_to_section", DeliveryFragment::class.java)
    }

    /**
     * The available-jobs reload is started alongside the dialog, and its result is ignored because
     * subscribe() gets no handlers. Closing the dialog pops to root.
     */
    private fun showErrorAndReload(error: VigoError) {
        mDisposables += jobControl
            .loadJobs(JobTask.AVAILABLE_JOBS)
            .subscribe()

        withContext {
            Messenger.create(it)
                .error(error)
                .show()
                .onDismiss {
                    // Go back to root
                    withNavigator { it.popToRoot() }
                }
        }
    }
    /**
     * This runs the same reload as showErrorAndReload, but here the pop to root waits for the
     * dialog's result instead of its dismissal.
     */
    private fun showErrorAndRetry(error: VigoError) {
        mDisposables += jobControl
            .loadJobs(JobTask.AVAILABLE_JOBS)
            .subscribe()

        withContext {
            Messenger.create(it)
                .error(error)
                .show()
                .onResult {
                    withNavigator {
                        // Alawys pop to root
                        it.popToRoot()
                    }
                }
        }
    }

    /**
     * The view enters its busy state first. doOnError runs before the subscriber's error handler,
     * so the state is reset before handleError dispatches the failure.
     */
    private fun acceptJob(job: Job) {
        refreshVisibility(true)
        mDisposables += jobControl
            .acceptJob(job)
            .doOnError { refreshVisibility(false) }
            .subscribe(::onJobAccepted, ::handleError)
    }

    override fun getContentClass(): Class<ContextDeliveryAcceptJobBinding> {
        return ContextDeliveryAcceptJobBinding::class.java
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyEndMargin(contentBinding.notificationAcceptJobTitle)

        val args = this.safeArguments

        // If the argument is missing or not a Job, the cast gives null. Nothing is then bound, and
        // neither button gets a click subscription.
        val job = BundleUtils.getSerializableCompat(args, "job", Job::class.java) as? Job

        job?.let { bindJob(it) }
    }

    private fun bindJob(job: Job) {
        val time = DateTimeUtils.getDeliveryTimeText(job)

        // For example, street "Main St 1", postal code "8000" and city "Aarhus" give "Main St 1,
        // 8000 Aarhus".
        val address = String.format(
            "%s, %s %s",
            job.address.street,
            job.address.postalCode,
            job.address.city
        )

        with(contentBinding) {
            notificationAcceptJobTime.text = time
            notificationAcceptJobAddress.text = address

            // Only premature-shopping jobs show a start time, formatted as HH:mm (for example
            // "07:45"). For other jobs, both the header and the value are hidden.
            if (job.isPrematureShopping) {
                notificationAcceptJobShoppingStart.text = job.getMarginDateString("HH:mm")
            } else {
                notificationAcceptJobShoppingStartHeader.visibility = View.GONE
                notificationAcceptJobShoppingStart.visibility = View.GONE
            }

            // Click subscriptions are held in disposables along with the network requests.
            mDisposables += ViewClicks.clicks(notificationAcceptJobYes)
                .subscribe { acceptJob(job) }

            mDisposables += ViewClicks.clicks(notificationAcceptJobNo)
                .subscribe { navigateBack() }
        }
    }

    private fun navigateBack() {
        withNavigator { navigateBackOrPop(it) }
    }

    /**
     * Declining returns to DeliveryMapFragment if that section is on the stack; otherwise it
     * returns to root.
     */
    private fun navigateBackOrPop(nav: NavigationController) {
        if (nav.hasSection(DeliveryMapFragment::class.java)) {
            nav.createPopToTransition(DeliveryMapFragment::class.java)
        } else {
            nav.popToRoot()
        }
    }

    /**
     * The navigation always runs. The tab opens only if the host implements Callbacks.
     */
    private fun onJobAccepted(job: Job) {
        withNavigator { pushJobDetail(job, it) }
        (host as? Callbacks)?.let {
            it.openTab(1, false, false, job)
        }
    }

    /**
     * The current screen is popped, then the app switches to DeliveryJobAcceptedFragment as single
     * top, carrying the accepted job.
     */
    private fun pushJobDetail(job: Job, nav: NavigationController) {
        nav.createPopTransition()
        nav
            .createSwitchTransition(DeliveryJobAcceptedFragment::class.java)
            .enableSingleTop()
            .withJob(job)
    }
}
