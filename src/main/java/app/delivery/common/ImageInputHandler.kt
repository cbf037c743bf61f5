/*
 * Lets the user pick an image from the camera or the gallery, and delivers it, downscaled and
 * re-encoded as JPEG, as an ImageInputResult on provider.eventObserver. An ImageInputRequest opens
 * a single-choice dialog. Choosing the camera emits a PermissionRequest with code 2190, and the
 * subscription made in onCreate opens the camera when a matching granted PermissionResult arrives,
 * so onCreate must have run first. The camera app and the gallery report back through
 * onActivityResult with codes 2191 and 2192. The caller's request value and the camera output path
 * are kept in private SharedPreferences from launch until the result, and conversion failures are
 * sent as ErrorInfo.
 */
package app.delivery.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.actionview.HideKeyboardEvent
import app.base.ErrorInfo
import app.base2.ImageInputRequest
import app.base2.ImageInputResult
import app.config.SelectionConfig
import app.core.AppLogger
import app.core.DisposableHolder
import app.event.SupportEvent
import app.event.asPresentEvent
import app.permission2.PermissionRequest
import app.permission2.PermissionResult
import app.provider.SupportProviderApi
import app.resources2.StringIds
import app.rx.plusAssign
import com.selrarel.supportui.error.SupportException
import io.reactivex.disposables.CompositeDisposable
import photo.ImageSource
import support.activity.BaseSupportActivity
import ui.dialog.ListDialogSingle
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageInputHandler : EventHandler, DisposableHolder {

    /**
     * Collects the subscriptions made here: one for each dialog shown, plus the permission
     * listener from onCreate.
     */
    override val disposables = CompositeDisposable()

    override fun handleEvent(activity: BaseSupportActivity, provider: SupportProviderApi, event: SupportEvent): Boolean {

        if (event.payload is ImageInputRequest) {

            provider.eventObserver.onNext(HideKeyboardEvent())
            val request = event.payload
            // Persisted before any external app is launched, so onActivityResult can still attach
            // this value to the result even if the activity was recreated in between.
            saveRequestCode(activity, request.value)

            // Options without an entry in optionTitles are labelled with their toString().
            disposables += ListDialogSingle.create(activity)
                .setItems(request.config.options)
                .setTitle(request.config.title)
                .setItemLabel { request.config.optionTitles[it] ?: it.toString() }
                .toObservable()
                .subscribe { imageSource ->
                    when (imageSource) {
                        ImageSource.CAMERA -> {
                            // The camera is not opened here; it opens only when a granted
                            // PermissionResult with code 2190 reaches the listener set up in
                            // onCreate.
                            provider.eventObserver.onNext(PermissionRequest(2190, Manifest.permission.CAMERA).asPresentEvent())
                        }
                        ImageSource.GALLERY -> {
                            // The gallery needs no permission request and is launched directly.
                            openGallery(activity, request.config)
                        }
                        else -> {
                        }
                    }
                }

            return true
        }

        return false
    }

    override fun onCreate(activity: BaseSupportActivity, provider: SupportProviderApi) {
        super.onCreate(activity, provider)

        // Must be subscribed before the camera option is chosen. A denied result opens nothing.
        disposables += provider.eventSource
            .ofType(PermissionResult::class.java)
            .filter { it.getCode() == 2190 }
            .subscribe {
                if (it.getGranted()) {
                    openCamera(activity)
                }
            }
    }

    override fun onActivityResult(
        activity: BaseSupportActivity,
        provider: SupportProviderApi,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(activity, provider, requestCode, resultCode, data)

        // Any other request code is ignored and leaves the stored values untouched.
        when (requestCode) {
            2191 -> {

                if (resultCode == Activity.RESULT_OK) {
                    // This shadows the parameter: it is the caller's value saved in handleEvent,
                    // not 2191. A missing value or a missing path means nothing is emitted.
                    val requestCode = getRequestCode(activity)
                    // The camera writes to the EXTRA_OUTPUT uri, so the image is found through the
                    // path stored by openCamera rather than through data.
                    val path = getCameraFilePath(activity)
                    if (requestCode != null && path != null) {
                        try {
                            // Produces a new downscaled file that carries the original EXIF
                            // orientation, and the result array holds only that one file.
                            val resultFile = compressWithExif(activity, File(path))
                            provider.eventObserver.onNext(ImageInputResult(requestCode, arrayOf(resultFile)))
                        } catch (e: Exception) {
                            provider.eventObserver.onNext(ErrorInfo(SupportException(e), provider.category))
                        }
                    }
                }
                // Runs for every result code, including cancellation, so a stale path or request
                // value is never reused by a later result.
                clearCameraFilePath(activity)
                clearRequestCode(activity)
            }
            2192 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val requestCode = getRequestCode(activity)
                    if (requestCode != null && data != null) {
                        // A handled single uri skips the clip data; the stored values are cleared either way
                        run handled@{
                            // A single selection normally arrives as data.data. If the resolver
                            // gives no descriptor for it (null), the code falls through to
                            // clipData instead.
                            val uri = data.data
                            if (uri != null) {

                                try {
                                    val resultFile = resolveUriToFile(activity, uri)
                                    if (resultFile != null) {
                                        provider.eventObserver.onNext(ImageInputResult(requestCode, arrayOf(resultFile)))
                                        return@handled
                                    }
                                } catch (e: Exception) {
                                    provider.eventObserver.onNext(ErrorInfo(SupportException(e), provider.category))
                                    return@handled
                                }
                            }

                            // Multiple selections arrive as clip data, and each item is converted
                            // separately. A failing item is reported as its own ErrorInfo while
                            // the rest continue, and one ImageInputResult with all converted files
                            // is sent only if at least one item succeeded.
                            data.clipData?.let { clipData ->
                                val resultFiles = mutableListOf<File>()

                                for (index in 0 until clipData.itemCount) {
                                    try {
                                        val uri = clipData.getItemAt(index).uri
                                        resolveUriToFile(activity, uri)?.let { resultFiles.add(it) }
                                    } catch (e: Exception) {
                                        provider.eventObserver.onNext(ErrorInfo(SupportException(e), provider.category))
                                    }
                                }

                                if (resultFiles.isNotEmpty()) {
                                    provider.eventObserver.onNext(ImageInputResult(requestCode, resultFiles.toTypedArray()))
                                }
                            }
                        }
                    }
                }
                // The camera path key is removed here as well, so both keys are empty after any
                // 2191 or 2192 result.
                clearCameraFilePath(activity)
                clearRequestCode(activity)
            }
        }
    }

    private fun openCamera(activity: Activity) {

        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // When no app can handle image capture, nothing happens and no result ever arrives.
        if (i.resolveActivity(activity.packageManager) != null) {
            // Create the File where the photo should go
            val photoFile = try {
                createImageFile(activity)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                AppLogger.error(ex, "Unable to create Image File")
                null
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                val photoURI: Uri?

                // Get file uri
                try {
                    // The content uri comes from the FileProvider whose authority is read from
                    // string resources. If getUriForFile throws IllegalArgumentException, the
                    // launch is abandoned after logging.
                    photoURI = FileProvider.getUriForFile(
                        activity,
                        activity.getString(StringIds.fileProviderAuthority),
                        photoFile
                    )
                } catch (e: IllegalArgumentException) {
                    AppLogger.error(e, "Unable to get file uri")
                    return
                }

                val path = photoFile.absolutePath
                // Stored before launching, because onActivityResult gets no file path back from
                // the camera app.
                saveCameraFilePath(activity, path)

                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                activity.startActivityForResult(i, 2191)
            }
        }
    }

    /**
     * @return True if succeeded, otherwise false
     */
    private fun openGallery(activity: Activity, config: SelectionConfig): Boolean {

        // Multiple selection is allowed, so results may come as clip data instead of a single uri.
        val i = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        if (i.resolveActivity(activity.packageManager) != null) {
            // The chooser shows the same title as the option dialog.
            val intent = Intent.createChooser(i, config.title)
            activity.startActivityForResult(intent, 2192)
            return true
        }

        return false
    }

    companion object {
        /**
         * Keys inside the private preferences file named by PREF_KEY_IMAGE.
         */
        private const val KEY_CAMERA_FILE_PATH = "supportui_image_input_camera_file_path"
        private const val KEY_REQUEST_CODE = "supportui_image_input_request_code"

        private const val PREF_KEY_IMAGE = "support_image_request"

        private fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREF_KEY_IMAGE, Context.MODE_PRIVATE)
        }

        private fun saveCameraFilePath(context: Context, path: String) = getPrefs(context)
            .edit()
            .putString(KEY_CAMERA_FILE_PATH, path)
            .apply()

        private fun saveRequestCode(context: Context, code: Int) = getPrefs(context)
            .edit()
            .putInt(KEY_REQUEST_CODE, code)
            .apply()

        private fun getCameraFilePath(context: Context): String? = getPrefs(context)
            .getString(KEY_CAMERA_FILE_PATH, null)

        /**
         * -1 marks absence, so a stored value of -1 reads back as null, just like a missing key.
         */
        private fun getRequestCode(context: Context): Int? = getPrefs(context)
            .getInt(KEY_REQUEST_CODE, -1)
            .takeIf { it != -1 }

        private fun clearCameraFilePath(context: Context) = getPrefs(context)
            .edit()
            .remove(KEY_CAMERA_FILE_PATH)
            .apply()

        private fun clearRequestCode(context: Context) = getPrefs(context)
            .edit()
            .remove(KEY_REQUEST_CODE)
            .apply()

        /**
         * The name is "JPEG_" plus the yyyyMMdd_HHmmss timestamp and "_", followed by the unique
         * part that createTempFile inserts and ".jpg", placed in the app's external Pictures
         * directory. Because of that unique part, each call yields a distinct file.
         */
        private fun createImageFile(context: Context): File {
            val timeStamp: String = SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.getDefault()
            ).format(Date())

            val imageFileName = "JPEG_" + timeStamp + "_"
            val extension = ".jpg"
            return File.createTempFile(
                imageFileName,  /* prefix */
                extension,  /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
            )
        }

        /**
         * Reads the stream twice: once for the dimensions only, then again after reset() to decode
         * a subsampled bitmap, which is written as JPEG at the given quality into a fresh file
         * from createImageFile. Both streams are closed on return or on failure.
         */
        private fun compressImage(
            context: Context,
            stream: InputStream,
            maxSize: Int,
            quality: Int,
            ei: ExifInterface?
        ): File {
            val file = createImageFile(context)

            // The mark's read limit is unbounded, so reset() stays valid after the bounds pass
            // has read the header.
            stream.buffered().use { inStream ->
                file.outputStream().use { outStream ->
                    @Suppress("BlockingMethodInNonBlockingContext")
                    inStream.mark(Int.MAX_VALUE)

                    // Create options
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true

                    // Decode the image bounds only
                    BitmapFactory.decodeStream(inStream, null, options)

                    // Find number of times image should be sampled down
                    var originalSize = Math.max(options.outWidth, options.outHeight)

                    // If the header cannot be read, both dimensions are -1, no sampling happens,
                    // and the full decode below fails with SupportException.
                    AppLogger.info(
                        "Original Image size: ${options.outWidth}, ${options.outHeight}, max size: $maxSize, compression: $quality"
                    )

                    // Halves until the longer side fits. For 4000 px and a maxSize of 1280, 4000
                    // becomes 2000 (sample 2) and then 1000 (sample 4), so the output's long side
                    // is about 1000, not 1280.
                    var sampleCount = 1
                    while (originalSize > maxSize) {
                        sampleCount *= 2
                        AppLogger.info("Sampling down from size $originalSize to ${originalSize / 2}")
                        originalSize /= 2
                    }

                    // Set options for bitmap resizing
                    options.inJustDecodeBounds = false
                    options.inSampleSize = sampleCount

                    @Suppress("BlockingMethodInNonBlockingContext")
                    inStream.reset()

                    // Resize bitmap to fit within maxSize bounds
                    val bitmap: Bitmap = BitmapFactory.decodeStream(
                        inStream,  /* inStream */
                        null,  /* outPadding */
                        options /* options */
                    ) ?: throw SupportException("Could not decode image")

                    // The decoded bitmap carries no EXIF data, so compress writes pixels only.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)

                    // Copy the original orientation attribute to the new file
                    ei?.let { e ->
                        ExifInterface(file.absolutePath).apply {
                            // ei is null for gallery images, so their output never gets an
                            // orientation tag.
                            setAttribute(
                                ExifInterface.TAG_ORIENTATION,
                                e.getAttribute(ExifInterface.TAG_ORIENTATION)
                            )
                            saveAttributes()
                        }
                    }
                }
            }
            return file
        }

        /**
         * Accept a file returned by e.g. the camera app,
         * resize to max 1280 px size, and save updated file
         */
        private fun compressWithExif(context: Context, file: File): File {
            // ExifInterface reads the source file for its orientation. Because sampling only
            // halves, the output's long side can land well under the 1280 bound, and the JPEG
            // quality is 75.
            return compressImage(
                context,
                FileInputStream(file),
                1280,
                75,
                ExifInterface(file.absolutePath)
            )
        }

        private fun resolveUriToFile(context: Context, uri: Uri): File? {
            // Returns null when the resolver gives no descriptor. The descriptor is closed after
            // compression, and exceptions from opening or decoding propagate to the caller, which
            // reports them as ErrorInfo.
            return context.contentResolver
                .openFileDescriptor(uri, "r", null)?.use { descriptor ->
                    compressImage(
                        context,
                        FileInputStream(descriptor.fileDescriptor),
                        1280,
                        75,
                        null
                    )
                }
        }
    }
}
