/*
 * Shows a delivered order so the customer can either confirm delivery or report that it never
 * arrived. When the view is created, the job is read once by the "order_id" argument. populate
 * then fills in the optional delivery photo, with tap-to-zoom, and a per-second countdown until
 * the objection window expires. Sliding the slider posts confirmDelivery and then opens
 * OrderDetailsFragment. The "not received" button asks for confirmation in a dialog, posts
 * reportNotReceived and then opens OrderDeliveryNotReceivedFragment. Every subscription is added
 * to mDisposables, and every navigation step runs inside runOnTransitionTarget.
 */
package app.order

import io.reactivex.Observable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import dialog.Messenger
import app.hilt.fragments.ImageZoomFragment
import app.hilt.fragments.ZoomFragment
import repository.ContactInfoRepository
import markup.MarkupFormatter
import app.coupon.OrderDetailsFragment
import language.LanguageCenter
import app.resources.ResourceIds2
import app.rx.schedulers.SchedulerProvider
import app.screens.BaseBlurFragment
import app.text.addSchematicHtmlALink
import app.text.addBitUnderline
import app.util2.IntentLauncher
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import finders.addFinderHtmlUnderline
import app.util2.DateTimeUtils
import dk.zalroza.rema1000.databinding.ContextOrderConfirmDeliveryBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.service.support.SupportSection
import dk.zalroza.rema1000.view.image.FadeAnimation
import dk.zalroza.rema1000.view.image.ImageLoader
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds
import com.jakewharton.rxbinding3.view.clicks

/**
 * Tells the support feature that this screen is the ORDER_ACCEPT section.
 */
class OrderConfirmDeliveryFragment : BaseBindingFragment<ContextOrderConfirmDeliveryBinding, BaseBlurFragment.FragmentListener>(),
    SupportSection {

    /**
     * Repository used both to read the job (observeJob, getJob) and to send the confirmDelivery
     * and reportNotReceived requests.
     */
    @Inject
    lateinit var jobControl: ContactInfoRepository
    @Inject
    lateinit var schedulers: SchedulerProvider

    @Inject
    lateinit var languageCenter: LanguageCenter
    @Inject
    lateinit var imageLoader: ImageLoader.Loader

    /**
     * Read lazily from the "order_id" argument the first time it is used, which is during
     * onViewCreated, so the argument must already be set by then.
     */
    private val orderId: Int by lazy { safeArguments.getInt("order_id") }

    /**
     * Adds underline styling to schematic markup. It is applied to the complaint text before the
     * link formatter further down.
     */
    private val complaintLinkBuilder =
            MarkupFormatter
                    .create {
                        addSchematic {
                            addFinderHtmlUnderline()
                            addBitUnderline()
                        }
                    }

    override fun getSectionName() = SupportSection.Name.ORDER_ACCEPT
    override fun getContentClass() = ContextOrderConfirmDeliveryBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = contentBinding
        titleView = binding.orderConfirmDeliveryTitle

        // Finishing the slide gesture calls loadOrder, which sends the delivery confirmation.
        binding.orderConfirmDeliverySlider
                .setSlideListener { loadOrder() }

        mDisposables.add(
                binding.orderConfirmDeliveryButtonNotReceived
                        .clicks()
                        .subscribe { onNotReceivedClicked() }
        )

        // firstOrError takes only the first emission, so the screen is populated once. If the
        // stream completes without emitting, handleError receives a NoSuchElementException.
        mDisposables.add(
                jobControl
                        .observeJob(JobTask.ORDERS, orderId)
                        .firstOrError()
                        .subscribe(this::populate) { handleError(it) }
        )

        binding.orderConfirmDeliveryImageCard.getButtonDelete().visibility = View.GONE
        complaintLinkBuilder.applyToTextView(binding.orderConfirmDeliveryComplaintText)
        // Turns HTML anchor links in the complaint text into underlined, clickable spans that open
        // through openUri.
        MarkupFormatter
                .create {
                    addSchematicHtmlALink {
                        addBitUnderline()
                        onClick { openUri(it) }
                    }
                }
                .applyToTextView(binding.orderConfirmDeliveryComplaintText)
    }

    /**
     * Returns without changing anything if the binding is gone or the job has no jobDelivery, and
     * in that case no countdown is started.
     */
    private fun populate(job: Job) {
        val binding = contentBinding ?: return
        val jobDelivery = job.jobDelivery ?: return
        // The not-home group is shown only when a photo URL exists, and the photo loading and zoom
        // wiring below only run in that case.
        binding.orderConfirmDeliveryNotHomeGroup.isVisible = jobDelivery.photoUrl != null
        jobDelivery.photoUrl?.let { photoUrl ->
            mDisposables.add(
                    with(imageLoader) {
                        binding.orderConfirmDeliveryImageCard.getImageView().loadInto(
                                photoUrl,
                                ImageLoader.Options(
                                        animation = FadeAnimation()
                                )
                        )
                    }
                            .subscribe({}, {})
            )


            // Tapping the card opens ImageZoomFragment. It passes zoom arguments built from the
            // image view together with the absolute photo URL.
            mDisposables.add(
                    binding.orderConfirmDeliveryImageCard
                            .clicks()
                            .subscribe { runOnTransitionTarget {
                                navigateTo(ImageZoomFragment::class.java)
                                        .withArgumentBundle(
                                                ZoomFragment.createArguments(binding.orderConfirmDeliveryImageCard.getImageView())
                                        )
                                        .withString(
                                                "image-url-absolute",
                                                photoUrl
                                        )
                            } }
            )
        }
        // Ticks every second with the time left of the objection window
        mDisposables.add(
                Observable
                        .interval(
                                0L,
                                1L,
                                TimeUnit.SECONDS,
                                schedulers.mainThread()
                        )
                        .map { Duration.standardSeconds(Seconds.secondsBetween(DateTime.now(), jobDelivery.objectionWindowExpiresAt).seconds.toLong()) }
                        .takeUntil { it.standardSeconds < 0 }
                        .subscribe {
                            // interval starts with no delay, so the text appears at once. For
                            // example, an expiry 90 seconds ahead shows 90s, then 89s, and so on.
                            // takeUntil(predicate) still emits the first negative value before
                            // completing, so the else branch runs exactly once. That branch
                            // refetches the job, shows the loading state and pops back to the
                            // section. If the window has already expired, the very first tick
                            // takes this path.
                            if (it.standardSeconds >= 0) {
                                // The "[TID]" placeholder in the translated text is replaced by
                                // the formatted remaining duration.
                                binding.orderConfirmDeliveryCountdownText.text = languageCenter.getTranslation(ResourceIds2.objectionCountdownKey, ResourceIds2.objectionCountdownDefault).replace(
                                        "[TID]", DateTimeUtils.formatDuration(it)
                                )
                            } else {
                                // The objection window has expired
                                mDisposables.add(
                                        jobControl
                                                .getJob(JobTask.ORDERS, job.id)
                                                .doOnSubscribe { refreshVisibility(true) }
                                                .ignoreElement()
                                                .subscribe({ popToSection() }) { handleError(it) }
                                )
                            }
                        }
        )
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun openUri(uri: Uri) {
        context?.let { IntentLauncher.openWebUri(it, uri) }
    }

    /**
     * Only the dialog's positive button sends the report. Returns straight away if the fragment is
     * detached.
     */
    private fun onNotReceivedClicked() {
        val context = context ?: return
        Messenger.with(context)
                .title(ResourceIds2.notReceivedTitleKey, ResourceIds2.notReceivedTitleDefault)
                .message(ResourceIds2.notReceivedMessageKey, ResourceIds2.notReceivedMessageDefault)
                .withCloseButton()
                .setPositiveButton(ResourceIds2.notReceivedConfirmKey, ResourceIds2.notReceivedConfirmDefault) {
                    // Reads the current job, then reports it as not received. The loading state is
                    // cleared only on error, because success navigates away.
                    mDisposables.add(
                            buildOrderTask()
                                    .flatMapCompletable { order -> jobControl.reportNotReceived(order) }
                                    .doOnSubscribe { refreshVisibility(true) }
                                    .doOnError { refreshVisibility(false) }
                                    .subscribe(
                                            { onConfirmedSuccess() },
                                            { handleError(it) }
                                    )
                    )
                }
    }

    /**
     * Reads the current job and posts confirmDelivery for it, showing the loading state while the
     * request runs.
     */
    private fun loadOrder() {
        mDisposables.add(
                buildOrderTask()
                        .flatMapCompletable { order -> jobControl.confirmDelivery(order) }
                        .doOnSubscribe { refreshVisibility(true) }
                        .doOnError {
                            // On failure, clears the loading state and animates the slider back to
                            // its start so the user can slide again.
                            refreshVisibility(false)
                            contentBinding?.orderConfirmDeliverySlider?.animateReset()
                        }
                        .subscribe(
                                {

                                    // Runs only after confirmDelivery completes.
                                    promptConfirmation()
                                },
                                { handleError(it) }
                        )
        )
    }

    /**
     * Clears the back stack to the root and then pushes OrderDetailsFragment for the same order,
     * so Back cannot return to this screen.
     */
    private fun promptConfirmation() {
        runOnTransitionTarget {
            popToRoot()
            navigateTo(OrderDetailsFragment::class.java)
                    .withInt(
                            "order_id",
                            orderId
                    )
        }
    }

    /**
     * Returns a fresh Single on each call, so confirming and reporting act on the job's current
     * state rather than the copy used by populate.
     */
    private fun buildOrderTask() = jobControl.observeJob(JobTask.ORDERS, orderId).firstOrError()

    /**
     * Pops this screen with a transition and opens OrderDeliveryNotReceivedFragment with the same
     * arguments, which still contain "order_id".
     */
    private fun onConfirmedSuccess() {
        runOnTransitionTarget {
            createPopTransition()
            navigateTo(OrderDeliveryNotReceivedFragment::class.java)
                    .withArgumentBundle(safeArguments)
        }
    }

    override fun isNavigable() = false

}
