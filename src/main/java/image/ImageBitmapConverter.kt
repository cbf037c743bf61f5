/*
 * Loads images from content URIs off the main thread and returns them as Rx Singles: a decoded
 * Bitmap, a JPEG temp file in the cache directory, EXIF data, or a Base64 string of a compressed
 * bitmap. Each public method wraps a private worker in Single.fromCallable and applySchedulers, so
 * any failure reaches subscribers as BitmapConverter.Error. One stream is read several times in a
 * fixed order: EXIF first, then the bounds pass of decodeWithOptions, then the full decode. This
 * depends on openStream buffering the stream and on withMark rewinding it after each pass.
 */
package image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64

import androidx.exifinterface.media.ExifInterface

import app.rx.schedulers.SchedulerProvider

import io.reactivex.Single

import dk.zalroza.rema1000.util.image.BitmapConverter
import dk.zalroza.rema1000.util.image.BitmapConverter.Config

import timber.log.Timber

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.max

class ImageBitmapConverter(
    private val context: Context,
    private val contentResolver: ContentResolver,
    private val schedulers: SchedulerProvider
) : BitmapConverter {

    override fun loadConfigured(uri: Uri, config: Config): Single<Bitmap> {
        return Single.fromCallable { decodeUri(uri, config) }.applySchedulers()
    }

    override fun loadScaled(uri: Uri, config: Config): Single<File> {
        return Single.fromCallable { copyUriToFile(uri, config) }.applySchedulers()
    }

    override fun load(uri: Uri): Single<ExifInterface> {
        return Single.fromCallable { readExifFromUri(uri) }.applySchedulers()
    }

    override fun compress(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int): Single<String> {
        return Single.fromCallable { compressToBase64(bitmap, compressFormat, quality) }.applySchedulers()
    }

    /**
     * Writes the compressed bytes to memory and encodes them with Base64.DEFAULT, which adds line
     * breaks to long output.
     */
    private fun compressToBase64(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(compressFormat, quality, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    // Wraps any failure in a BitmapConverter.Error, works off the main thread and delivers on the main thread
    private fun <T : Any> Single<T>.applySchedulers() =
        onErrorResumeNext { Single.error<T>(BitmapConverter.Error(it)) }
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())

    private fun decodeUri(uri: Uri, config: Config): Bitmap {
        Timber.d("Creating bitmap from uri: $uri, config: $config")
        return openStream(uri) { stream ->
            val rotation = stream.readExif().rotationDegrees
            Timber.d("Image rotation: $rotation")

            val bitmap = stream.decodeBitmap(config)
            // A rotation of zero returns the decoded bitmap as is; any other angle yields a new
            // rotated bitmap and recycles the decoded one.
            if (rotation == 0) {
                bitmap
            } else {
                bitmap.rotate(rotation)
            }
        }
    }

    private fun copyUriToFile(uri: Uri, config: Config): File {
        // The temp file is created before the URI is opened, so it exists even when opening or
        // decoding then fails.
        val destFile = createTempImageFile()
        Timber.d("Creating image file from uri: $uri, file: ${destFile.absolutePath} config: $config")
        return openStream(uri) { stream ->
            val rotation = stream.readExif().rotationDegrees
            Timber.d("Image rotation: $rotation")

            stream.decodeBitmap(config).also { bitmap ->
                destFile.outputStream().use {
                    val bmp = if (rotation == 0) bitmap else bitmap.rotate(rotation)
                    // Quality falls back to 75 when the config gives no compression value.
                    bmp.compress(Bitmap.CompressFormat.JPEG, config.compression ?: 75, it)
                }
            }
        }.run { destFile }
    }

    private fun readExifFromUri(uri: Uri) = openStream(uri) { stream ->
        stream.withMark { it.readExif() }
    }

    private fun InputStream.readExif() = withMark {
        ExifInterface(it)
    }

    // Reads the image bounds and picks a power-of-two sample size that keeps the longest side within maxSize
    private fun InputStream.decodeWithOptions(config: Config) = withMark {
        var options: BitmapFactory.Options? = null
        // Without maxSize the options stay null, and decodeBitmap decodes at full resolution.
        config.maxSize?.toInt()?.let { size->
            options = BitmapFactory.Options()

            var imageSize = 1
            options!!.run {
                // A bounds-only decode fills outWidth and outHeight without allocating pixels;
                // withMark then rewinds the stream for the real decode.
                inJustDecodeBounds = true
                BitmapFactory.decodeStream(this@decodeWithOptions, null, this)
            }
            val width = options!!.run { outWidth }
            val height = options!!.run { outHeight }
            var maxImageWidthOrHeight = max(width, height)

            Timber.d("Original Image size: ${options!!.outWidth}x${options!!.outHeight}, max size: $size")
            // Doubles the sample size while halving the longest side until it fits. For example,
            // 4000x3000 with maxSize 1000 goes 4000 to 2000 to 1000, giving inSampleSize 4 and a
            // 1000x750 output.
            while (maxImageWidthOrHeight > size) {
                val sampleSize = imageSize * 2
                Timber.d("Sampling down from size $maxImageWidthOrHeight to ${maxImageWidthOrHeight / 2}")
                maxImageWidthOrHeight /= 2
                imageSize = sampleSize
            }
            val newSize = "${options!!.outWidth / imageSize}x${options!!.outHeight / imageSize}"
            Timber.d("Output image size: $newSize")

            options!!.inJustDecodeBounds = false
            options!!.inSampleSize = imageSize
        }
       options
    }

    private fun InputStream.decodeBitmap(config: Config) =
        BitmapFactory.decodeStream(this, null, decodeWithOptions(config))
            ?: throw BitmapConverter.Error(message = "Could not decode image")

    private fun <T> openStream(uri: Uri, operation: (InputStream) -> T): T =
        contentResolver.openInputStream(uri)?.let {
            // The BufferedInputStream wrapper gives the mark and reset support that withMark
            // needs, and use closes the stream after the operation, also when it throws.
            when (it is BufferedInputStream) {
                true -> it.use(operation)
                false -> BufferedInputStream(it).use(operation)
            }
        } ?: throw BitmapConverter.Error(message = "Could not open uri")

    private fun createTempImageFile(): File {
        // createTempFile adds a generated part to the prefix, so two files made in the same second
        // still get different names.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timestamp}_"
        val storageDir: File = context.cacheDir
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    // Runs the operation and rewinds the stream afterwards so it can be read again
    private fun <T> InputStream.withMark(operation: (InputStream) -> T): T {
        // Marks the current position with the count from available() as the read limit, and
        // returns there after the operation. If the operation throws, reset is skipped.
        mark(available())
        return operation(this).also {
            reset()
        }
    }

    private fun Bitmap.rotate(degrees: Int): Bitmap {
        Timber.d("Rotating bitmap %d degrees", degrees)
        val width: Int = width
        val height: Int = height

        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())

        // With the rotation matrix, createBitmap builds a new bitmap whose sides are swapped for
        // 90 or 270 degrees, and filtering smooths the result. The source is recycled, so callers
        // must not touch it afterwards.
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true).also {
            recycle()
        }
    }
}
