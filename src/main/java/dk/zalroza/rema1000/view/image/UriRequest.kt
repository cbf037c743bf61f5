/*
 * Wraps a fixed Uri in a request whose Single emits it unchanged, without using the view.
 */
package dk.zalroza.rema1000.view.image

import io.reactivex.Single
import android.net.Uri
import android.widget.ImageView

/**
 * The protected constructor leaves create as the only way in from outside, while subclasses can
 * still extend it.
 */
open class UriRequest protected constructor(
    private val uri: Uri
) : ImageLoader.Request2 {

    override fun toObservable(imageView: ImageView): Single<*> {
        return Single.just(uri)
    }

    companion object {

        @JvmStatic
        fun create(uri: Uri) : UriRequest {
            return UriRequest(uri)
        }

    }

}
