/*
 * Lets the user pick an image from the camera or the gallery and returns its Uri through
 * navigateWithResult. onCreate registers with imageInputProvider and subscribes to its results.
 * Clicks on the two buttons are merged into one stream of options, and each option gets its
 * runtime permissions before imageInputProvider.launch is called with REQUEST_CODE. Results with
 * another request code are ignored. A Success is sent back under RESULT_KEY with the Uri at
 * RESULT_IMAGE, and a Failure goes to reportError. Permission results are forwarded to
 * permissionsProvider, and the provider's state is saved and restored along with the fragment's.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.View
import language.LanguageCenter
import logging.Logger
import app.permission.PermissionManager
import app.rx.plusAssign
import app.screens.BaseBlurFragment
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.databinding.ContextImageInputBinding
import dk.zalroza.rema1000.util.image.ImageInputProvider
import dk.zalroza.rema1000.util.image.getLabel
import dk.zalroza.rema1000.util.image.permissions
import io.reactivex.Observable
import javax.inject.Inject

class ImageInputFragment : HiltListenerBindingFragment<ContextImageInputBinding, BaseBlurFragment.FragmentListener>() {

    companion object {
        const val REQUEST_CODE = 696

        internal const val RESULT_KEY = "image_input"
        internal const val RESULT_IMAGE = "image_uri"
    }

    @Inject
    lateinit var imageInputProvider: ImageInputProvider

    @Inject
    lateinit var permissionsProvider: PermissionManager

    @Inject
    lateinit var languageCenter: LanguageCenter

    override fun getContentClass(): Class<ContextImageInputBinding> = ContextImageInputBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is done in onCreate rather than onViewCreated, so it runs once per fragment
        // instance and not again each time the view is recreated.
        imageInputProvider.register(this)

        // Every result passes through onResult, which checks the request code before acting.
        disposables += imageInputProvider.results.subscribe(::onResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentBinding.apply {
            imageInputProvider.options.apply {
                // A button is enabled only when the provider offers its option, so the user cannot
                // start an option the provider lacks.
                imageInputButtonCamera.isEnabled = contains(ImageInputProvider.Option.CAMERA)
                imageInputButtonGallery.isEnabled = contains(ImageInputProvider.Option.GALLERY)
            }

            // Each click is mapped to its Option, so both buttons share the single
            // onStartImageInput path.
            disposables += Observable.merge(
                imageInputButtonCamera.clicks().map { ImageInputProvider.Option.CAMERA },
                imageInputButtonGallery.clicks().map { ImageInputProvider.Option.GALLERY }
            ).subscribe(::onStartImageInput)
        }
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        imageInputProvider.onRestoreState(savedState)
    }

    override fun onSaveState(outState: Bundle) {
        imageInputProvider.onSaveState(outState)
        super.onSaveState(outState)
    }

    private fun onResult(result: ImageInputProvider.Result) {
        // Only results tagged with REQUEST_CODE (696) go on. A result carrying any other code,
        // such as 100, falls through and does nothing.
        if (result.requestCode == REQUEST_CODE) {
            when (result) {
                is ImageInputProvider.Result.Success -> sendImageResult(result)

                is ImageInputProvider.Result.Failure -> reportError(result.error)
            }
        }
    }

    private fun onStartImageInput(option: ImageInputProvider.Option) {
        // Options that need runtime permissions launch only once they are granted
        val permissions = option.permissions
        // With an empty permission list the option launches at once. Otherwise launching waits for
        // onPermissionsGranted, and this callback defines nothing for denial.
        if (permissions.isNotEmpty()) {
            permissionsProvider.requestFromFragment(this, object : PermissionManager.PermissionCallbacks {

                override fun onPermissionsGranted(permissions: Array<out String>) {
                    dispatchOption(option)
                }

                // The option's localized label serves as the rationale text shown for the request.
                override fun getRationale(permissions: Array<out String>): String =
                    option.getLabel(languageCenter)
            }, *permissions)
        } else {
            dispatchOption(option)
        }
    }

    private fun dispatchOption(option: ImageInputProvider.Option) {
        imageInputProvider.launch(REQUEST_CODE, option)
    }

    private fun sendImageResult(result: ImageInputProvider.Result.Success) {
        Logger.log("Image result: $result")
        navigateWithResult(RESULT_KEY) { extras ->
            extras.putParcelable(RESULT_IMAGE, result.uri)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The results go to permissionsProvider so it can reach the callbacks passed in
        // onStartImageInput. When the fragment has no activity, the results are not forwarded.
        activity?.let {
            permissionsProvider.onRequestPermissionsResult(it, requestCode, permissions, grantResults)
        }
    }

}
