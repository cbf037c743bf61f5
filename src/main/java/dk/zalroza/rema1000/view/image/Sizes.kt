/*
 * Turns a view into a pixel count for ImageLoader.Size2 from an integer resource, a dimension
 * resource, a fixed number, or zero.
 */
package dk.zalroza.rema1000.view.image

import android.view.View
import app.resources.IntRes

/**
 * Size factory.
 *
 */
object Sizes {

    val smallSize = ResourceIntSize(IntRes.imageSizeSmall)
    val mediumSize =  ResourceIntSize(IntRes.imageSizeMedium)
    val largeSize = ResourceIntSize(IntRes.imageSizeLarge)

    val extraLargeSize = ResourceIntSize(IntRes.imageSizeExtraLarge)

    class ResourceIntSize(private val resId: Int)  : ImageLoader.Size2 {
        override fun resolve(view: View) : Int {
            // The raw integer from the view's resources is returned with no density conversion.
            return view.resources.getInteger(resId)
        }

    }

    object OriginalSize : ImageLoader.Size2 {
        override fun resolve(view: View): Int {
            // Options uses this as its default size, so UrlBuilder then writes 0 into the URL.
            return 0
        }
    }

    class DimenSize(private val resId: Int) : ImageLoader.Size2 {
        override fun resolve(view: View): Int {
            // getDimensionPixelSize converts to pixels for the current density and rounds to a
            // whole number.
            return view.resources.getDimensionPixelSize(resId)
        }
    }

    class PixelSize(private val pixels: Int) : ImageLoader.Size2 {
        override fun resolve(view: View): Int {
            return pixels
        }
    }


}
