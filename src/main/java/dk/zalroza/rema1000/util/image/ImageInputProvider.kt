package dk.zalroza.rema1000.util.image

import io.reactivex.Observable
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller

/**
 * Provides ways of getting images into the application.
 *
 */
interface ImageInputProvider {

    /**
     * Selectable image input modes.
     *
     */
    enum class Option {
        /** images from the camera */
        CAMERA,
        /** images from the gallery */
        GALLERY
    }

    /**
     * Result of an input selection.
     *
     */
    sealed interface Result {
        /**
         * A selection succeeded. The result can be collected using
         * the uri fetched here.
         *
         * @property source the option that was selected
         * @property requestCode keeps track of the request and can be used
         *                       to pair this result with a request
         * @property uri input uri for the image
         */
        data class Success(
            val source: Option,
            override val requestCode: Int,
            val uri: Uri
        ) : Result

        /**
         * A selection failed.
         *
         * @property requestCode keeps track of the request and can be used
         *                       to pair this result with a request
         * @property error wrapper for an exception that occurred
         */
        data class Failure(
            override val requestCode: Int,
            val error: Error
        ) : Result

        /**
         * Both result kinds expose the request code. A consumer can therefore match any result to
         * the launch that caused it before checking whether it succeeded.
         */
        val requestCode: Int
    }

    /**
     * Wrapper for an exception that occurred when trying to select an [Option].
     *
     * @param cause the exception that was thrown
     */
    class Error(cause: Throwable?) : Exception(cause)

    /**
     * Input options available in the system.
     *
     */
    val options: Set<Option>

    /**
     * Observable results of image selections.
     *
     */
    val results: Observable<Result>

    /**
     * Save the state of the selector. The input provider might
     * keep state for requests.
     *
     * @param bundle the target save state
     */
    fun onSaveState(bundle: Bundle)

    /**
     * Restore the state of the selector. The input provider might
     * keep state for requests.
     *
     * @param bundle the source save state
     */
    fun onRestoreState(bundle: Bundle)

    /**
     * Register the [ActivityResultCaller]. For [Fragment] this usually
     * would be the Fragment itself, for [Activity] an instance of
     * [ComponentActivity].
     *
     * @param caller the host for the activity result
     */
    fun register(caller: ActivityResultCaller)

    /**
     * Start the selection process for an [Option].
     *
     * @param requestCode the request code to keep track of the selection
     * @param option the option to execute
     */
    fun launch(requestCode: Int, option: Option)

}
