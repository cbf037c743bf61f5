/*
 * Runs the screen for a delivery where the customer is not home. The courier can text or call the
 * customer, take a required photo and then confirm. A camera permission request leads to a camera
 * launch, and the image result is sent through the subscription made in onCreate. That result sets
 * photoUri, which switches between the photo card and the photo button and enables Continue.
 * Confirming sends the delivery update with the photo, pops back to the confirmation screen and
 * leaves a confirmed flag in the result bundle.
 */
package app.delivery.notHome

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.animation.ViewAnimator
import repository.ContactInfoRepository
import language.LanguageCenter
import app.permission.PermissionManager
import app.resources.ResourceIds2
import app.rx.plusAssign
import app.screens.BaseBlurFragment
import app.util2.IntentLauncher
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Single
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.databinding.ContextDeliveryCustomerNotHomeBinding
import dk.zalroza.rema1000.model.delivery.DeliveryType
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.util.image.ImageInputProvider
import dk.zalroza.rema1000.util.image.ImageInputProvider.Result
import dk.zalroza.rema1000.util.image.permissions
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import dk.zalroza.rema1000.view.image.ImageLoader
import dk.zalroza.rema1000.view.image.UriRequest
import javax.inject.Inject

class DeliveryNotHomeFragment : HostActivity<ContextDeliveryCustomerNotHomeBinding, BaseBlurFragment.FragmentListener>() {

    @Inject
    lateinit var jobControl: ContactInfoRepository

    @Inject
    lateinit var imageInputProvider: ImageInputProvider

    @Inject
    lateinit var permissionsProvider: PermissionManager

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var languageCenter: LanguageCenter

    /**
     * Read from the arguments when first used; Bundle.getInt gives 0 if the key is absent.
     */
    private val jobId by lazy { getSafeArguments().getInt(KEY_ARGS_JOB_ID) }
    /**
     * Null means no photo. This value gates the Continue button and is sent with the delivery
     * update.
     */
    private var photoUri: Uri? = null

    override fun getContentClass(): Class<ContextDeliveryCustomerNotHomeBinding> {
        return ContextDeliveryCustomerNotHomeBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is registered before its results stream is subscribed. Every result goes to
        // onImageInputResult, and the subscription lives in mDisposables.
        imageInputProvider.register(this)
        mDisposables += imageInputProvider.results.subscribe(this::onImageInputResult)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded only while the fragment is attached to an activity.
        // Otherwise the manager never sees them.
        activity?.let { permissionsProvider.onRequestPermissionsResult(it, requestCode, permissions, grantResults) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = contentBinding
        titleView = binding.notHomeTitle
        mDisposables += binding.notHomeButtonSms.clicks().subscribe { sendSms() }
        mDisposables += binding.notHomeButtonCall.clicks().subscribe { callCustomer() }
        mDisposables += binding.notHomeButtonContinue.clicks().subscribe { confirmDelivery() }
        mDisposables += binding.notHomeButtonPhoto.clicks().subscribe { requestCameraPermission() }

        binding.notHomePhotoCard.getIconZoom().visibility = View.GONE
        mDisposables += binding.notHomePhotoCard.getButtonDelete().clicks().subscribe { removePhoto() }

        // The first layout is not animated. Because photoUri starts null, the card is INVISIBLE
        // and Continue is disabled.
        updatePhotoViews(false)
    }

    private fun requestCameraPermission() {
        val option = ImageInputProvider.Option.CAMERA
        // The permissions for the CAMERA option are spread as varargs. Only a grant launches
        // capture, tagged with REQUEST_CODE_CAMERA_CAPTURE so onImageInputResult accepts the
        // result.
        permissionsProvider.requestFromFragment(this, object : PermissionManager.PermissionCallbacks {
            override fun onPermissionsGranted(permissions: Array<out String>) {
                imageInputProvider.launch(REQUEST_CODE_CAMERA_CAPTURE, ImageInputProvider.Option.CAMERA)
            }

            override fun getRationale(permissions: Array<out String>): String {
                return languageCenter.getTranslation(ResourceIds2.LN_IMAGE_PERMISSION_MSG, ResourceIds2.LN_EMPTY)
            }
        }, *option.permissions)
    }

    private fun callCustomer() {
        // Uses the first emitted job. If the fragment has no context when the job arrives, nothing
        // is dialled.
        mDisposables += loadJob()
            .subscribe({ job -> context?.let { IntentLauncher.dialPhone(it, job.user.phone) } }, { handleError(it) })
    }

    private fun sendSms() {
        mDisposables += loadJob()
            .subscribe({ job -> context?.let { IntentLauncher.sendSms(it, job.user.phone) } }, { handleError(it) })
    }

    private fun confirmDelivery() {
        // The doOnSubscribe step calls refreshVisibility(true) when the update starts, and an
        // error reverts it to false. On success, the result listeners are registered instead.
        mDisposables += jobControl.updateDelivery(jobId, DeliveryType.CUSTOMER_NOT_HOME, photoUri)
            .doOnSubscribe { refreshVisibility(true) }
            .doOnError { refreshVisibility(false) }
            .subscribe({ registerResultListeners() }, { handleError(it) })
    }

    private fun loadJob(): Single<Job> {
        // firstOrError fails if the job stream completes without emitting. That failure reaches
        // handleError in the callers.
        return jobControl.observeJob(JobTask.ACCEPTED_JOBS, jobId).firstOrError()
    }

    private fun removePhoto() {
        photoUri = null
        updatePhotoViews()
    }

    private fun registerResultListeners() {
        // Pops back to DeliveryConfirmFragment through the transition target. It also stores
        // delivery_confirmed = true in the result under KEY_RES_DELIVERY_CONFIRM.
        runOnTransitionTarget { popBackToConfirmation() }
        setResultWith(KEY_RES_DELIVERY_CONFIRM) { it.putDeliveryConfirmed() }
    }

    // Shows either the photo card or the photo button, depending on whether a photo was taken
    private fun updatePhotoViews(animate: Boolean = true) {
        val includePhoto = photoUri != null
        val binding = contentBinding
        if (animate) {
            // For example, with a photo the card scales in and the button fades to INVISIBLE.
            // After removePhoto the reverse happens.
            val showView = if (includePhoto) binding.notHomePhotoCard else binding.notHomeButtonPhoto
            mDisposables += ViewAnimator.scaleFadeIn().animateViews(showView)

            val hideView = if (includePhoto) binding.notHomeButtonPhoto else binding.notHomePhotoCard
            mDisposables += ViewAnimator.subtleFadeOut().setEndVisibility(View.INVISIBLE).animateViews(hideView)
        } else {
            // The non-animated path sets only the card and leaves the photo button as it is.
            binding.notHomePhotoCard.visibility = if (includePhoto) View.VISIBLE else View.INVISIBLE
        }

        // Delivery can be confirmed only after a photo is present.
        binding.notHomeButtonContinue.isEnabled = includePhoto
    }

    private fun showPhoto(uri: Uri) {
        photoUri = uri
        // Image loading errors are swallowed by the empty handlers, so the card keeps photoUri
        // even if the preview fails.
        mDisposables += with(imageLoader) { contentBinding.notHomePhotoCard.getImageView().load(UriRequest.create(uri)) }.subscribe({}, {})
        updatePhotoViews()
    }

    private fun onImageInputResult(result: Result) {
        when (result.requestCode) {
            // Other request codes are ignored, and so are results that are neither Success nor
            // Failure.
            REQUEST_CODE_CAMERA_CAPTURE -> {
                if (result is Result.Success) {
                    showPhoto(result.uri)
                } else if (result is Result.Failure) {
                    handleError(result.error)
                }
            }
        }
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        // The provider's state is saved after the base state and restored before it, in
        // onRestoreState.
        imageInputProvider.onSaveState(state)
    }

    override fun onRestoreState(state: Bundle) {
        imageInputProvider.onRestoreState(state)
        super.onRestoreState(state)
    }

    companion object {
        private const val KEY_ARGS_JOB_ID = "job_id"
        private const val KEY_RES_DELIVERY_CONFIRM = "delivery_confirm"
        /**
         * Links the camera launch in requestCameraPermission to the check in onImageInputResult.
         */
        private const val REQUEST_CODE_CAMERA_CAPTURE = 486
    }
}

/**
 * Fixed flag that the confirmation screen receives in the result bundle.
 */
private fun Bundle.putDeliveryConfirmed() {
    putBoolean("delivery_confirmed", true)
}

private fun NavigationController.popBackToConfirmation() {
    createPopToTransition(DeliveryConfirmFragment::class.java)
}
