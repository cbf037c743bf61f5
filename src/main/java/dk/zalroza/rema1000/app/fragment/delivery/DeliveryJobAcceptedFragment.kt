/*
 * Shows the animated confirmation after a delivery job is accepted, filling the time, date and
 * address rows from the Job passed under "job". On continue it unwinds the stack to the map
 * section, or to the root when there is none. It then switches to the delivery screen for that
 * job, with the bags onboarding flag and the accepted-jobs task.
 */
package dk.zalroza.rema1000.app.fragment.delivery

import android.os.Bundle
import android.view.View
import app.screens.SectionFragment.SectionHost
import app.util2.DateTimeUtils.formatDayLabel
import app.util2.DateTimeUtils.getJobTitle
import app.util2.getSerializableCompat
import services.OnboardingControl
import dagger.hilt.android.AndroidEntryPoint
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.databinding.AnimatedNotificationContentDeliveryJobAcceptedBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.view.theme.VigoTheme
import javax.inject.Inject
import strings.StringProvider

@AndroidEntryPoint class DeliveryJobAcceptedFragment : BaseHiltBindingFragment<AnimatedNotificationContentDeliveryJobAcceptedBinding, DeliveryJobAcceptedFragment.DeliveryJobAcceptedCallbacks?>() {

    interface DeliveryJobAcceptedCallbacks : SectionHost {
        fun onDismiss()
    }

    @Inject
    lateinit var languageCenter: StringProvider
    @Inject
    lateinit var onboardingControl: OnboardingControl
    /**
     * Set in onViewCreated so onContinue can pass its id on. It stays null when the argument is
     * missing.
     */
    private var job: Job? = null
    override fun getAnimationRes(): Int =
        R.drawable.delivery_job_accepted
    override fun getHeaderText(): CharSequence? =
        languageCenter.getTranslation(R.string.job_accepted_header_key, R.string.job_accepted_header)
    override fun getContinueText(): CharSequence? =
        languageCenter.getTranslation(R.string.job_accepted_continue_key, R.string.job_accepted_continue)
    override fun getScreen(): Analytics.Screen =
        Analytics.Screen.DELIVERY_JOB_ACCEPTED_STATUS
    override fun getContentClass(): Class<AnimatedNotificationContentDeliveryJobAcceptedBinding> =
        AnimatedNotificationContentDeliveryJobAcceptedBinding::class.java
    override fun getComponentThemeType(): VigoTheme.Type =
        VigoTheme.Type.DELIVERY

    override fun onContinue() {
        withNavigator { navigator: NavigationController ->
            if (navigator.hasSection(DeliveryMapFragment::class.java)) {
                navigator.createPopToTransition(DeliveryMapFragment::class.java)
            } else {
                navigator.popToRoot()
            }
            // The local copy lets the compiler smart-cast the mutable property after the null
            // check.
            val job = job
            if (job != null) {
                // The switch is single-top. Without a job nothing is switched, and only the pop
                // above takes place.
                navigator.createSwitchTransition(DeliveryFragment::class.java)
                    .enableSingleTop()
                    .withBoolean("show_bags_onboarding", onboardingControl.shouldShowBagsOnboarding(true))
                    .withInt("job_id", job.id)
                    .withSerializableValue("job_task", JobTask.ACCEPTED_JOBS)
            }
        }
    }

    // With a host attached, pop to the root and let the host dismiss instead of the default handling
    override fun isTrackable(): Boolean =
        if (host != null) {
            // Any attached host must implement DeliveryJobAcceptedCallbacks for this cast. The
            // stack is cleared before onDismiss, so the host is told afterwards.
            popToRoot()
            (host as DeliveryJobAcceptedCallbacks).onDismiss()
            false
        } else {
            super.isTrackable()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the Job stored under "job". When it is absent, the rows keep their layout
        // defaults.
        job = safeArguments.getSerializableCompat("job", Job::class.java)
        job?.let { job ->
            contentBinding.apply { 
                // Immediate deliveries get a shuttle icon and the alertsTextSpecialColor theme
                // colour on the time row. Other jobs keep the layout's icon and colour.
                if (job.isImmediateDelivery()) {
                    jobAcceptedTimeIcon.setImageResource(R.drawable.ic_w_sharp_airport_shuttle_24dp)
                    jobAcceptedTime.setTextColor(getAttrInt(R.attr.alertsTextSpecialColor))
                }
                jobAcceptedTime.text = getJobTitle(job)
                jobAcceptedDate.text = formatDayLabel(job.dateTimeFrom, true)
                jobAcceptedAddress.text = job.getFullDeliveryAddress(true)
            }
        }
    }
}
