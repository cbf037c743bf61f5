package dk.zalroza.rema1000.view.image

import io.reactivex.Single
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 * Basic abstraction of an image loader for remote images.
 *
 */
interface ImageLoader {

    /**
     * Small animation abstraction, a basic animation
     * consists of a prepare and animateIn step.
     */
    interface Animation {

        /**
         * Prepare for the animation, must be called before relayouting.
         *
         * @param view the ImageView to animate
         */
        fun prepare(view: View) {}

        /**
         * Animates the view in, must be called after relayout.
         *
         * @param view the ImageView to animate
         */
        fun animateIn(view: View) {}

    }

    /**
     * Abstraction for downloading imagery in a desired size.
     *
     */
    interface Size2 {

        /**
         * Resolve the size against a view.
         *
         * @param view the ImageView to resolve against
         * @return a size in pixels
         */
        fun resolve(view: View) : Int
    }

    /**
     * Simple background representation.
     *
     */
    interface Background {

        /**
         * Get a background color.
         *
         * @param view the ImageView to resolve against
         * @return a hex string color or `null`
         */
        fun getColor(view: View) : String? {
            // A null color means no background. UrlBuilder then writes "none" and asks for png
            // instead of jpg.
            return null
        }

    }

    /**
     * Request for target.
     *
     */
    interface Request2 {

        /**
         * Get notified when the view has a drawable or
         * starts showing an error.
         *
         * @param imageView target for rendering
         */
        fun toObservable(imageView: ImageView) : Single<*>

    }

    /**
     * Placeholder, error image etc.
     *
     * @property value the resource id or drawable to show
     */
    sealed class Placeholder(val value: Any) {

        /**
         * value is typed Any, so renderers must tell a resource id from a drawable by subtype.
         */
        class ResourcePlaceholder(resId: Int) : Placeholder(resId)
        class DrawablePlaceholder(drawable: Drawable) : Placeholder(drawable)

    }

    /**
     * Collection of options for image loading.
     *
     * @property size final size for rendering
     * @property background support for background
     * @property animation whether to animate the transition
     * @property placeholder whether to show a placeholder while loading
     * @property error whether to show an error image if loading fails
     */
    data class Options(
        val size: Size2 = Sizes.OriginalSize,
        val background: Background = Backgrounds.EmptyBackground,
        val animation: Animation = ImageAnimations.DEFAULT,
        val placeholder: Placeholder? = null,
        val error: Placeholder? = null
    ) {

        /**
         * Every property is a val, so all callers relying on the defaults share this one instance.
         */
        companion object {

            /** default configuration */
            val default = Options()

        }

    }

    /**
     * The source for the result of loading an image.
     *
     * REMOTE comes from the net, MEMORY and DISK from caching.
     *
     */
    enum class DataSource {
        /** loaded from http */
        REMOTE,
        /** loaded from memory cache */
        MEMORY,
        /** loaded from disk cache */
        DISK
    }

    /**
     * Simple loader for rendering onto a target view.
     *
     */
    interface Loader {

        /** factory turning raw input into requests */
        val requestFactory: RequestFactory

        /** the image loader doing the rendering */
        val loader: ImageLoader

        /**
         * Input to the image loading.
         *
         * @param input raw input for the request factory
         * @param options configuration options
         * @return an observable for collecting before/after effects
         */
        fun ImageView.loadInto(input: Any, options: Options): Single<*> {
            // load is a member extension of ImageLoader. It needs loader as the dispatch receiver
            // and this@loadInto, the ImageView, as the extension receiver. Without with(loader)
            // the call does not resolve.
            return with(loader) {
                this@loadInto.load(requestFactory.create(input, options), options)
            }
        }

    }

    /**
     * Turns raw loader input into a Request2. What counts as valid input is left to each
     * implementation.
     */
    interface RequestFactory {

        fun create(input: Any, options: Options) : Request2

    }

    /**
     * Wrapper for an error in retrieving a bitmap.
     *
     */
    class Error : Exception()

    /**
     * Load an image into this view.
     *
     * @param request the request for the view
     * @param options configuration options
     * @return an observable for collecting before/after effects
     */
    fun ImageView.load(request: Request2, options: Options = Options.default) : Single<*>

}
