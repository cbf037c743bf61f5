/*
 * Builds an absolute image Uri by resolving the options' size and background against the view and
 * filling a format template.
 */
package dk.zalroza.rema1000.view.image

import android.net.Uri
import android.widget.ImageView
import dk.zalroza.rema1000.config.RemaConfig

class UrlBuilder(private val config: RemaConfig) {

    fun ImageView.buildUrl(relativeUrl: String, options: ImageLoader.Options) : Uri {
        val size = options.size.resolve(this)

        val background = options.background.getColor(this)

        // Only one leading slash is dropped, since the template already puts one after the version
        // segment.
        val sanitized = if (relativeUrl.startsWith("/")) relativeUrl.substring(1) else relativeUrl

        // For example, base "B/", path "/p", size 300 and no background give
        // "B/v1/p/300-none.png"; a background "c" gives "B/v1/p/300-c.jpg".
        val fullUrl = String.format(
            GLIDE_URL_TEMPLATE,
            config.apiBaseUrl,
            sanitized,
            size,
            background ?: "none",
            if (background != null) "jpg" else "png"
        )
        return Uri.parse(fullUrl)
    }

    companion object {

        /** base url, relative path, size, background color and file extension */
        private const val GLIDE_URL_TEMPLATE = "%sv1/%s/%d-%s.%s"

    }

}
