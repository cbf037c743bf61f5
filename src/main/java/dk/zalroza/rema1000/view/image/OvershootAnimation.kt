/*
 * Hides the view and shrinks it to 0.8 scale before layout, then animates both back to 1 through
 * an overshoot interpolator, so scale briefly passes 1.
 */
package dk.zalroza.rema1000.view.image

import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * Animation with Overshoot feeling.
 *
 */
object OvershootAnimation : ImageLoader.Animation {

    /**
     * A single instance serves every view, since this is an object.
     */
    private val interpolator = OvershootInterpolator()

    override fun prepare(view: View) {
        view.alpha = 0f
        view.scaleX = 0.8f
        view.scaleY = 0.8f
    }

    override fun animateIn(view: View) {
        view.animate()
            .setInterpolator(interpolator)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
    }

}
