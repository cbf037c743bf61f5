/*
 * Builds image requests from a string. The request factory casts its input to String and turns it
 * into a Uri through the UrlBuilder, using the target ImageView and options.
 */
package dk.zalroza.rema1000.view.image

import android.net.Uri
import android.widget.ImageView
import io.reactivex.Single

class StringImageLoaderFactory(
    override val loader: ImageLoader,
    private val urlBuilder: UrlBuilder
) : ImageLoader.Loader {
    override val requestFactory = object : ImageLoader.RequestFactory {

        override fun create(input: Any, options: ImageLoader.Options) =
            createRequest(input as String, options)

        fun createRequest(input: String, options: ImageLoader.Options) =
            object : ImageLoader.Request2 {

                // The URL is built when toObservable is called, not when the Single is subscribed.
                override fun toObservable(imageView: ImageView): Single<Uri> =
                    Single.just(with(urlBuilder) { imageView.buildUrl(input, options) })
            }
    }
}
