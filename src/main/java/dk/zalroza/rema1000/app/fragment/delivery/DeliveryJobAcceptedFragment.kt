package dk.zalroza.rema1000.app.fragment.delivery

import android.os.Bundle
import android.view.View
import app.screens.SectionFragment.SectionHost
import app.util2.formatDayLabel
import app.util2.getJobTitle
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

@AndroidEntryPoint class DeliveryJobAcceptedFragment : BaseHiltBindingFragment<AnimatedNotificationContentDeliveryJobAcceptedBinding, DeliveryJobAcceptedCallbacks?>() {

    interface DeliveryJobAcceptedCallbacks : SectionHost {
        fun onDismiss()
    }

    @Inject
    lateinit var languageCenter: StringProvider
    @Inject
    lateinit var onboardingControl: OnboardingControl
    private var job: Job? = null
    override val animation: Int
        get() = R.drawable.delivery_job_accepted
    override val headerText: CharSequence?
        get() = languageCenter.getTranslation(R.string.job_accepted_header_key, R.string.job_accepted_header)
    override val continueText: CharSequence?
        get() = languageCenter.getTranslation(R.string.job_accepted_continue_key, R.string.job_accepted_continue)
    override val screen: Analytics.Screen
        get() = Analytics.Screen.DELIVERY_JOB_ACCEPTED_STATUS
    override val contentClass: Class<AnimatedNotificationContentDeliveryJobAcceptedBinding?>
        get() = AnimatedNotificationContentDeliveryJobAcceptedBinding::class.java
    override val componentThemeType: VigoTheme.Type
        get() = VigoTheme.Type.DELIVERY

    override fun onContinue() {
        // Pops back to an existing delivery map section, or to the root when there is none. A
        // DeliveryFragment is then switched in only if a job was passed.
        withNavigator { navigator: NavigationController ->
            if (navigator.hasSection<DeliveryMapFragment>(DeliveryMapFragment::class.java)) {
                navigator.createPopToTransition(DeliveryMapFragment::class.java)
            } else {
                navigator.popToRoot()
            }
            // Local copy so the mutable property can be smart-cast to non-null.
            val job = job
            if (job != null) {
                navigator.createSwitchTransition(DeliveryFragment::class.java)
                    .withSection()
                    .withBoolean("show_bags_onboarding", onboardingControl.shouldShowBags(true))
                    .withInt("job_id", job.id)
                    .withSerializableValue("job_task", JobTask.ACCEPTED_JOBS)
            }
        }
    }

    // With a host attached, pop to the root and let the host dismiss instead of the default handling
    override val isTrackable: Boolean
        get() = if (host != null) {
            popToRoot()
            host!!.onDismiss()
            false
        } else {
            super.isTrackable
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no "job" argument the content fields keep their layout defaults, and onContinue
        // only pops.
        job = args.getSerializableCompat("job", Job::class.java)
        job?.let { job ->
            ContentBinding.apply { 
                // Immediate deliveries swap in a shuttle icon and the special alert text color.
                // Other jobs keep the layout defaults.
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
