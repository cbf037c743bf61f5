/*
 * Pairs a given ImageLoader with a factory that treats each input as a String and wraps it in a
 * request.
 */
package dk.zalroza.rema1000.view.image

import io.reactivex.Single
import android.net.Uri
import android.widget.ImageView

/**
 * Loader that wraps a raw [ImageLoader].
 *
 */
class DefaultLoader(
    override val loader: ImageLoader
) : ImageLoader.Loader {

    /**
     * Built once per loader, so every loadInto call on this instance shares it.
     */
    override val requestFactory: ImageLoader.RequestFactory = StringRequestFactory()

    /**
     * Simple factory that only can create [StringUriRequest].
     *
     */
    class StringRequestFactory : ImageLoader.RequestFactory {
        override fun create(input: Any, options: ImageLoader.Options): ImageLoader.Request2 {
            // A non-String input fails this cast with ClassCastException, and createRequest
            // ignores the options.
            return this.createRequest(input as String, options)
        }

        fun createRequest(input: String, options: ImageLoader.Options): StringUriRequest {
            return StringUriRequest(input)
        }
    }

    /**
     * Simple request from a String.
     *
     */
    class StringUriRequest(private val url: String) : ImageLoader.Request2 {
        override fun toObservable(imageView: ImageView): Single<*> {
            // The view is not used, and Uri.parse does not validate its input, so a malformed
            // string still yields a Uri.
            return Single.just(Uri.parse(url))
        }
    }
}
