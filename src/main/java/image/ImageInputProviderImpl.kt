/*
 * Lets a screen get an image either by taking a photo with the camera or by choosing one with a
 * content picker, and publishes the chosen URI as a Result on an Observable. register must run
 * first to create both activity result launchers. launch then stores a Session with the option,
 * the request code and, for the camera, the target URI, and the launcher callbacks read that
 * session to build the result. Callbacks can arrive after the activity is recreated, so the
 * session is saved to and restored from the state Bundle as a Parcelable. Failures while preparing
 * the camera are emitted as Failure results and recorded in Crashlytics.
 */
package image

import io.reactivex.Observable

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat

import dk.zalroza.rema1000.R

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dk.zalroza.rema1000.util.image.ImageInputProvider
import dk.zalroza.rema1000.util.image.ImageInputProvider.Option

import io.reactivex.subjects.PublishSubject

import timber.log.Timber

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageInputProviderImpl(private val context: Context) : ImageInputProvider {
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var openGalleryLauncher: ActivityResultLauncher<String>

    /**
     * Computed once, on first access. An option counts as available when some installed activity
     * resolves its intent.
     */
    private val availableOptions by lazy {
        ImageInputProvider.Option.values().filter { it.isAvailable }.toSet()
    }

    private var session: Session? = null

    /**
     * A PublishSubject only delivers to current subscribers, so results emitted while nobody
     * listens are lost.
     */
    private val resultSubject = PublishSubject.create<ImageInputProvider.Result>()

    override fun register(caller: ActivityResultCaller) {
        takePictureLauncher = caller.registerForActivityResult(ActivityResultContracts.TakePicture(), this::onCameraResult)
        openGalleryLauncher = caller.registerForActivityResult(ActivityResultContracts.GetContent(), this::onGalleryResult)
    }

    override val options: Set<ImageInputProvider.Option>
        get() = availableOptions

    override val results: Observable<ImageInputProvider.Result>
        get() = resultSubject.hide()

    override fun launch(requestCode: Int, option: ImageInputProvider.Option) {
        when (option) {
            ImageInputProvider.Option.CAMERA -> {
                try {
                    // The session is set before the file is created, so handleError can still
                    // report the request code if creating the file or URI throws.
                    session = Session(option, requestCode)
                    val imageFile = createImageFile()
                    // The authority string must match a FileProvider declared for the app;
                    // otherwise getUriForFile throws and the error path runs.
                    val uri = FileProvider.getUriForFile(context, context.getString(R.string.image_authority), imageFile)
                    session = Session(option, requestCode, uri)
                    takePictureLauncher.launch(uri)
                } catch (e: Exception) {
                    // Also catches the exception raised when register has not yet set the
                    // launcher.
                    handleError(e)
                }
            }
            ImageInputProvider.Option.GALLERY -> {
                session = Session(option, requestCode)
                openGalleryLauncher.launch("image/*")
            }
        }
    }

    override fun onRestoreState(state: Bundle) {
        // Returns null when the bundle holds no session, which clears any current one.
        session = BundleCompat.getParcelable(state, IMAGE_INPUT_SESSION, Session::class.java)
            ?.also { Timber.d("Restored session from state: $it") }
    }

    override fun onSaveState(state: Bundle) {
        // Nothing is written when no launch is pending.
        session?.let {
            Timber.d("Saving session to out state: $it")
            state.putParcelable(IMAGE_INPUT_SESSION, it)
        }
    }

    private val ImageInputProvider.Option.isAvailable get() = createIntent.hasActivity

    private val Option.createIntent get() = when (this) {
        ImageInputProvider.Option.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        ImageInputProvider.Option.GALLERY -> Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
    }

    private val Intent.hasActivity get() = resolveActivity(context.packageManager) != null

    private fun createImageFile(): File {
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timestamp}_"
        // getExternalFilesDir can return null, and createTempFile then uses the default temporary
        // directory.
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    private fun onCameraResult(success: Boolean) {
        // A cancelled or failed capture emits nothing. The saved imageUri is needed because
        // TakePicture only reports success.
        if (success) {
            session?.let { current->
                current.imageUri?.let {
                    emitResult(current.option, current.requestCode, it)
                }
            }
        }
    }

    private fun onGalleryResult(uri: Uri?) {
        // A null uri means the picker was dismissed, so nothing is emitted.
        if (uri != null) {
            session?.let { current ->
                emitResult(current.option, current.requestCode, uri)
            }
        }
    }

    private fun handleError(e: Throwable?) {
        Timber.e(e, "Error in Image Input, session: $session")
        // Without a session no Failure is emitted, and the error is only logged and recorded.
        session?.let {
            emit(ImageInputProvider.Result.Failure(it.requestCode, ImageInputProvider.Error(e)))
        }
        e?.let {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    private fun emitResult(option: Option, requestCode: Int, uri: Uri) {
        emit(ImageInputProvider.Result.Success(option, requestCode, uri))
    }

    private fun emit(result: ImageInputProvider.Result) {
        resultSubject.onNext(result)
    }

    private data class Session(
        val option: Option,
        val requestCode: Int,
        val imageUri: Uri? = null
    ): Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The option is stored by its enum ordinal, so reordering Option changes what restored
            // sessions map to. createFromParcel must read the fields in this same order.
            dest.writeInt(option.ordinal)
            dest.writeInt(requestCode)
            dest.writeParcelable(imageUri, flags)
        }

        /**
         * The companion named CREATOR is the Parcelable creator the framework looks up.
         */
        companion object CREATOR : Parcelable.Creator<Session> {
            override fun createFromParcel(source: Parcel) = Session(
                Option.values()[source.readInt()],
                source.readInt(),
                source.readParcelable(Uri::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<Session>(size)
        }
    }

    companion object {
        private const val IMAGE_INPUT_SESSION = "image_input_session"
    }
}
