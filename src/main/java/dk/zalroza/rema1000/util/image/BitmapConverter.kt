package dk.zalroza.rema1000.util.image

import io.reactivex.Single
import android.graphics.Bitmap
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Utility for loading/compressing bitmaps asynchronously.
 *
 */
interface BitmapConverter {

    /**
     * Load a bitmap.
     *
     * @param uri the uri for the bitmap
     * @return a bitmap wrapped in [Single]
     */
    fun load(uri: Uri): Single<ExifInterface>

    /**
     * Load a bitmap, by resizing it using the given [Config].
     *
     * @param uri the uri for the bitmap
     * @param config the configuration holding the maximum height/width
     * @return a bitmap wrapped in [Single]
     */
    fun loadScaled(uri: Uri, config: Config): Single<File>

    /**
     * Compress a bitmap.
     *
     * @param bitmap the bitmap to compress
     * @param format image compression format
     * @param quality hint to compressor, 0-100 with 0 meaning compress for
     *                small size, 100 meaning compress for max quality. Some
     *                formats, like PNG which is lossless, will ignore the quality setting
     * @return a byte array wrapped in [Single]
     */
    fun compress(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int
    ) : Single<String>

    /**
     * Asynchronously load a bitmap using the given [Config].
     *
     * @param uri the uri for the bitmap
     * @param config the configuration for the loading/scaling/compression phases
     * @return a byte array wrapped in [Single]
     */
    fun loadConfigured(uri: Uri, config: Config) : Single<Bitmap>

    /**
     * Configuration for image loading, scaling and compression.
     *
     * @param maxSize if non null, the maximum height/width for scaling
     * @param compression if non null, the compression hint
     */
    data class Config(val maxSize: Int?, val compression: Int?)

    /**
     * Wrapper for exceptions in the loading/scaling/compression phases.
     *
     * @param cause exception that was thrown
     * @param message optional message
     */
    class Error(cause: Throwable? = null, message: String? = null) :
            Exception(message, cause)

}
