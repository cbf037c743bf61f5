package app.delivery.notHome

import app.rx.plusAssign
import android.os.Bundle
import android.view.View
import repository.ContactInfoRepository
import language.LanguageCenter
import app.resources.ResourceIds
import app.screens.SectionFragment
import dk.zalroza.rema1000.databinding.FragmentDeliveryConfirmBinding
import dk.zalroza.rema1000.model.delivery.DeliveryType
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.view.theme.VigoTheme
import javax.inject.Inject
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget

/**
 * Shows a confirmation screen for one accepted job, where sliding confirms delivery and sends a
 * result back to the caller, and a DELIVERY job also offers a button into the not-home flow.
 */
class DeliveryConfirmFragment : BindingFragment<FragmentDeliveryConfirmBinding, SectionFragment.SectionHost>() {

    companion object {
        /**
         * Callers listen under RESULT_KEY and read KEY_CONFIRMED, which this fragment only ever
         * sets to true.
         */
        const val RESULT_KEY = "delivery_confirm"
        const val KEY_CONFIRMED = "delivery_confirmed"

        private const val KEY_JOB = "job_id"
    }

    @Inject
    lateinit var jobControl: ContactInfoRepository

    @Inject
    lateinit var languageCenter: LanguageCenter

    /**
     * Read lazily from the fragment arguments on first access.
     */
    private val jobId: Int by lazy { safeArguments.getInt(KEY_JOB) }

    override fun getComponentThemeType() = VigoTheme.Type.DELIVERY

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The slide handler fetches the job again rather than reusing the one given to populate.
        binding.confirmDeliverySlider.setSlideListener { subscribeJob() }

        // Loads the job once to adapt texts and buttons to its type.
        mDisposables += loadJob().subscribe(::populate) { handleError(it) }
    }

    private fun subscribeJob() {
        mDisposables += loadJob()
            .flatMapCompletable { job ->
                val type = when (job.type) {
                    Job.Type.DELIVERY -> DeliveryType.CUSTOMER_HOME
                    Job.Type.COLLECT -> DeliveryType.COLLECT
                }
                jobControl.confirmDelivery(job.id, type, null)
            }
            .doOnSubscribe { setHostLoading(true) }
            .doOnError {
                // The view may already be destroyed when the error arrives, hence the null-safe
                // access. The slider is reset and loading cleared before handleError runs.
                binding?.confirmDeliverySlider?.animateReset()
                setHostLoading(false)
            }
            .subscribe({ sendDeliveryConfirmed() }, { handleError(it) })
    }

    private fun populate(job: Job) {
        // The job can arrive after the view is gone, so nothing is populated without a binding.
        if (!hasBinding()) return
        val binding = binding
        when (job.type) {
            // Deliveries keep the default texts, and the click subscription is held in
            // mDisposables with the other streams.
            Job.Type.DELIVERY -> mDisposables += binding.confirmDeliveryButtonNotHome.clicks().subscribe { openNextScreen() }
            // Collect jobs get the failed-delivery header, body and slider texts, and the not-home
            // button is hidden so only the slider remains.
            Job.Type.COLLECT -> {
                binding.confirmDeliveryHeader.text = languageCenter.getString(ResourceIds.CONFIRM_FAILED_DELIVERY_HEADER, ResourceIds.CONFIRM_FAILED_DELIVERY_HEADER_SUBTEXT)
                binding.confirmDeliveryText.text = languageCenter.getString(ResourceIds.CONFIRM_FAILED_DELIVERY_TEXT, ResourceIds.CONFIRM_FAILED_DELIVERY_TEXT_SUBTEXT)
                binding.confirmDeliverySlider.setText(languageCenter.getString(ResourceIds.CONFIRM_FAILED_SLIDER_TEXT, ResourceIds.CONFIRM_FAILED_SLIDER_TEXT_SUBTEXT))
                binding.confirmDeliveryButtonNotHome.visibility = View.GONE
            }
        }
    }

    /**
     * Looks the id up among accepted jobs only.
     */
    private fun loadJob() =
        jobControl.getJob(JobTask.ACCEPTED_JOBS, jobId)

    private fun openNextScreen() {
        // Navigation waits for the transition target and passes on the same job id under the key
        // this fragment reads its own id from.
        runOnTransitionTarget {
            navigateTo(DeliveryNotHomeFragment::class.java).withInt(KEY_JOB, jobId)
        }
    }

    private fun sendDeliveryConfirmed() {
        setResultWith(RESULT_KEY) { it.putBoolean(KEY_CONFIRMED, true) }
    }

    override fun getBindingClass() = FragmentDeliveryConfirmBinding::class.java
}
