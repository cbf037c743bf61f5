/*
 * Shows the user's pending shopper suspension and, if a job was passed in the arguments, lets the
 * button cancel that job. onViewCreated subscribes to the session's user load. Each user it emits
 * sets the title, the button label and the suspension message through the string provider. If a
 * Job is present, it also wires button clicks to acceptJob, which sends the job to the repository,
 * shows progress and pops back to the section on success. All subscriptions are added to
 * mDisposables, and errors from both chains go to handleError.
 */
package dk.zalroza.rema1000.app.fragment.delivery

import android.os.Bundle
import android.view.View
import app.resources.ColorRes
import resources.StringIds
import app.screens.BaseBlurFragment
import app.util2.BundleUtils
import strings.StringProvider
import repository.ContactInfoRepository
import services.SessionManager
import dk.zalroza.rema1000.databinding.ContextSimpleDestructiveBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.PendingShopperSuspension
import dk.zalroza.rema1000.service.support.SupportSection
import javax.inject.Inject
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.view.clicks

class DeliveryJobDetailsFragment2 : BaseHiltBindingListFragment<ContextSimpleDestructiveBinding,
        BaseBlurFragment.FragmentListener>(), SupportSection {

    @Inject lateinit var jobControl: ContactInfoRepository
    @Inject lateinit var userControl: SessionManager
    @Inject lateinit var languageCenter: StringProvider

    override fun getSectionName() = SupportSection.Name.DELIVERY_JOB_DETAILS

    override fun getContentClass() = ContextSimpleDestructiveBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mDisposables += userControl.loadUser().doOnSubscribe {
                onCancel()
            }
            .subscribe({user ->

                onRefresh2()

                // A null suspension is handled like one that is not pending, both for the text
                // colour and for the message chosen below.
                val status: PendingShopperSuspension? = user.pendingShopperSuspension

                withContentBinding {binding ->
                    applyEndMargin(binding.contextTitle)
                    binding.contextText.setTextColor(
                        getColor(
                            when {
                                status?.isPendingSuspension == true -> ColorRes.pendingSuspensionText
                                else -> ColorRes.defaultText
                            }
                        )
                    )

                    binding.contextTitle.text = languageCenter.getTranslation(StringIds.titleKey, StringIds.titleFallback)
                    binding.contextButton.text = languageCenter.getTranslation(StringIds.buttonKey, StringIds.buttonFallback)

                    // -1 marks a missing duration. If the suspension is pending, that value falls
                    // into the else branch below and leaves the message empty.
                    val daysLeft: Int = status?.suspensionDuration ?: -1

                    // Example: a pending suspension with a duration of 3 puts "3" in place of
                    // [DAYS] in the days text. A duration of 0 picks the today text. No suspension
                    // object, or isPendingSuspension false, picks the no-suspension text.
                    binding.contextText.text = when (status?.isPendingSuspension ?: false) {

                        false -> languageCenter.getTranslation(StringIds.noSuspensionKey, StringIds.noSuspensionFallback)

                        true ->
                            when {
                                daysLeft > 0 -> {
                                    languageCenter.getTranslation(StringIds.suspensionDaysKey, StringIds.suspensionDaysFallback).replace("[DAYS]", daysLeft.toString())
                                }

                                daysLeft == 0 -> languageCenter.getTranslation(StringIds.suspensionTodayKey, StringIds.suspensionTodayFallback)

                                else -> ""
                            }
                    }

                    // The job is optional. Without a "job" argument, no click handler is attached
                    // and the button does nothing.
                    val job: Job? = BundleUtils.getSerializableCompat(getSafeArguments(), "job", Job::class.java) as Job?

                    if (job != null) {
                        mDisposables += binding
                            .contextButton
                            .clicks()
                            .subscribe {
                                acceptJob(job)
                            }
                    }

                }
            }, ::handleError)
        }

    override fun isNavigable() = false

    /**
     * Calls cancelJob on the repository for the given job. refreshVisibility(true) runs when the
     * request is subscribed and refreshVisibility(false) runs only on error. On success the screen
     * leaves through popToSection.
     */
    private fun acceptJob(job: Job) {

        mDisposables += jobControl
            .cancelJob(job)
            .doOnSubscribe {
                refreshVisibility(true)
            }
            .doOnError {
                refreshVisibility(false)
            }
            .subscribe(
                {
                    popToSection()
                },
                ::handleError
            )
    }
}
