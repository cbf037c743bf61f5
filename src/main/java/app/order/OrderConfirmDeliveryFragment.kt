package app.order

import io.reactivex.Observable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.dialog.DialogBuilder
import app.hilt.fragments.ImageZoomFragment
import app.hilt.fragments.ZoomFragment
import app.job.JobTaskRepository
import markup.MarkupFormatter
import app.coupon.OrderDetailsFragment
import language.LanguageCenter
import app.resources.ResourceIds2
import app.rx.schedulers.SchedulerProvider
import app.screens.BaseBlurFragment
import app.text.SchematicSpan
import app.text.addSchematicHtmlALink
import app.text.addBitUnderline
import app.text.style.addStyle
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
 * Screen where the customer confirms an order's delivery with a slider or reports it as not
 * received, while the objection window counts down.
 */
class OrderConfirmDeliveryFragment : BaseBindingFragment<ContextOrderConfirmDeliveryBinding, BaseBlurFragment.FragmentListener>(),
    SupportSection {

    @Inject
    lateinit var jobControl: JobTaskRepository
    @Inject
    lateinit var schedulers: SchedulerProvider

    @Inject
    lateinit var languageCenter: LanguageCenter
    @Inject
    lateinit var imageLoader: ImageLoader.ImageRequestBuilder

    /**
     * Read once, on first use, from the "order_id" argument; the same key is passed on to the
     * order details screen.
     */
    private val orderId: Int by lazy { safeArguments.getInt("order_id") }

    private val complaintLinkBuilder =
            MarkupFormatter
                    .builder()
                    .addSchematic(
                            SchematicSpan
                                    .createBuilder()
                                    .addStyle()
                                    .addBitUnderline()
                    )

    override fun getSupportName() = SupportSection.Name.ORDER_ACCEPT
    override fun getBindingClass() = ContextOrderConfirmDeliveryBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        setTitle(binding.orderConfirmDeliveryTitle)

        binding.orderConfirmDeliverySlider
                .setSlideListener { loadOrder() }

        mDisposables.add(
                binding.orderConfirmDeliveryButtonNotReceived
                        .clicks()
                        .subscribe { onNotReceivedClicked() }
        )

        mDisposables.add(
                jobControl
                        .observeJob(JobTask.ORDERS, orderId)
                        .firstOrError()
                        .subscribe(this::populate, this::handleError)
        )

        // The delivery photo can only be viewed and zoomed here, so the card's delete button is
        // hidden.
        binding.orderConfirmDeliveryImageCard.buttonDelete.visibility = View.GONE
        complaintLinkBuilder.applyTo(binding.orderConfirmDeliveryComplaintText)
        // Applied after the underline formatter on the same text, so HTML links in the complaint
        // text become clickable and open through openUri.
        MarkupFormatter
                .create {
                    addSchematicHtmlALink {
                        addBitUnderline()
                        onClick { openUri(it) }
                    }
                }
                .applyTo(binding.orderConfirmDeliveryComplaintText)
    }

    private fun populate(job: Job) {
        // Updates that arrive after the view is gone are dropped.
        val binding = binding ?: return
        // Without delivery data there is no photo and no objection window, so nothing is
        // populated.
        val jobDelivery = job.jobDelivery ?: return
        // The not-home group shows only when the courier left a photo.
        binding.orderConfirmDeliveryNotHomeGroup.isVisible = jobDelivery.photoUrl != null
        jobDelivery.photoUrl?.let { photoUrl ->
            mDisposables.add(
                    imageLoader
                            .load(
                                    binding.orderConfirmDeliveryImageCard.imageView,
                                    photoUrl,
                                    ImageLoader.Options(
                                            imageFadeAnimation = FadeAnimation()
                                    )
                            )
                            .with()
            )


            mDisposables.add(
                    binding.orderConfirmDeliveryImageCard
                            .clicks()
                            .subscribe { navigateTo { q ->
                                q
                                        .push(ImageZoomFragment::class.java)
                                        .asOverlay()
                                        .putString(
                                                "image-url-absolute",
                                                photoUrl
                                        )
                                        .withExtras(
                                                ZoomFragment.createArguments(binding.orderConfirmDeliveryImageCard.imageView)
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
                        .a0 { Duration.standardSeconds(Seconds.secondsBetween(DateTime.now(), jobDelivery.objectionWindowExpiresAt).seconds.toLong()) }
                        .subscribe {
                            // Whole seconds until expiry, for example 90 seconds ahead gives 90
                            // and "[TID]" becomes that duration formatted. At exactly 0 the text
                            // still updates, and only a negative value counts as expired.
                            if (it.standardSeconds >= 0) {
                                binding.orderConfirmDeliveryCountdownText.text = languageCenter.getTranslation(ResourceIds2.objectionCountdownKey, ResourceIds2.objectionCountdownDefault).replace(
                                        "[TID]", DateTimeUtils.formatDuration(it)
                                )
                            } else {
                                // The objection window has expired
                                mDisposables.add(
                                        jobControl
                                                .fetchJob(JobTask.ORDERS, job.id)
                                                .r { setLoading(true) }
                                                .A()
                                                .subscribe({ applyTransition() }, this::handleError)
                                )
                            }
                        }
        )
    }

    private fun openUri(uri: Uri) {
        navigator.openUri(this, uri.toString())
    }

    private fun onNotReceivedClicked() {
        val context = context ?: return
        DialogBuilder.create(context)
                .title(ResourceIds2.notReceivedTitleKey, ResourceIds2.notReceivedTitleDefault)
                .message(ResourceIds2.notReceivedMessageKey, ResourceIds2.notReceivedMessageDefault)
                .withCancelButton()
                .positiveButton(ResourceIds2.notReceivedConfirmKey, ResourceIds2.notReceivedConfirmDefault) {
                    // Loading is hidden only on error, because on success the screen is replaced.
                    mDisposables.add(
                            buildOrderTask()
                                    .x { order -> jobControl.reportNotReceived(order) }
                                    .doOnSubscribe { showLoading() }
                                    .doOnError { hideLoading() }
                                    .subscribe(
                                            { onConfirmedSuccess() },
                                            this::handleError
                                    )
                    )
                }
    }

    /**
     * Runs when the slider completes.
     */
    private fun loadOrder() {
        mDisposables.add(
                buildOrderTask()
                        .x { order -> jobControl.confirmDelivery(order) }
                        .doOnSubscribe { showLoading() }
                        .doOnError {
                            // Resetting the slider after a failure lets the customer slide again.
                            hideLoading()
                            binding?.orderConfirmDeliverySlider?.reset()
                        }
                        .subscribe(
                                {

                                    // Order details become the new root, so back navigation does
                                    // not return to this confirmation screen.
                                    promptConfirmation()
                                },
                                this::handleError
                        )
        )
    }

    private fun promptConfirmation() {
        navigateTo { q ->
            q.push(OrderDetailsFragment::class.java)
                    .asRoot()
                    .putInt(
                            "order_id",
                            orderId
                    )
        }
    }

    /**
     * Uses the same observed job as the screen, so confirming or reporting acts on the order
     * currently shown.
     */
    private fun buildOrderTask() = jobControl.observeJob(JobTask.ORDERS, orderId).G()

    /**
     * Passes on the same arguments, so the next screen receives the same "order_id".
     */
    private fun onConfirmedSuccess() {
        navigateTo { q ->
            q.replaceWith(OrderDeliveryNotReceivedFragment::class.java)
                    .withArguments(safeArguments)
        }
    }

    override fun isNavigable() = false

}
