/*
 * Turns a numeric item id into an image request. The request factory casts its input to Long,
 * looks up the item through the PushService, takes the item's imageUrl and builds the final Uri
 * with the UrlBuilder for the target ImageView and options.
 */
package dk.zalroza.rema1000.view.image

import android.net.Uri
import android.widget.ImageView
import io.reactivex.Single
import services.PushService

class GarveVikImageLoaderFactory(
    override val loader: ImageLoader,
    private val urlBuilder: UrlBuilder,
    private val garveVikControl: PushService
) : ImageLoader.Loader {
    override val requestFactory = object : ImageLoader.RequestFactory {

        // Any input that is not a Long fails here with a ClassCastException.
        override fun create(input: Any, options: ImageLoader.Options) =
            createRequest(input as Long, options)

        fun createRequest(id: Long, options: ImageLoader.Options) =
            object : ImageLoader.Request2 {

                override fun toObservable(imageView: ImageView): Single<Uri> =
                    garveVikControl.getItemById(id.toInt())
                        .map { it.imageUrl }
                        .map { with(urlBuilder) { imageView.buildUrl(it, options) } }
            }
    }

}
