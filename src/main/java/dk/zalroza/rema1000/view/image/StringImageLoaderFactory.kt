package dk.zalroza.rema1000.view.image

import android.net.Uri
import android.widget.ImageView
import B6.C_2

class StringImageLoaderFactory(
    override val loader: ImageLoader,
    private val urlBuilder: UrlBuilder
) : ImageLoader.Loader {
    override val requestFactory = object : ImageLoader.RequestFactory {

        // input must be a String. Any other type throws ClassCastException here.
        override fun create(input: Any, options: ImageLoader.Options) =
            createRequest(input as String, options)

        fun createRequest(input: String, options: ImageLoader.Options) =
            object : ImageLoader.Request2 {

                // The URL is built each time toObservable is called, from the target view and
                // options.
                override fun toObservable(imageView: ImageView): C_2<Uri> =
                    C_2.B(urlBuilder.buildUrl(imageView, input, options))
            }
    }
}
