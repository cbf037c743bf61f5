/*
 * Sets alpha to zero before layout, then animates it up to the given target, fully opaque by
 * default.
 */
package dk.zalroza.rema1000.view.image

import android.view.View

/**
 * Straight fade animation.
 *
 */
open class FadeAnimation(private val alpha: Float = 1f) : ImageLoader.Animation {

    override fun prepare(view: View) {
        view.alpha = 0f
    }

    override fun animateIn(view: View) {
        view.animate().alpha(alpha)
    }

}
