package animation

import app.animation.ViewAnimator

/**
 * The favourite button's select (pulse) and deselect (shrink and back) animations.
 */
object FavouriteAnimations {

    @JvmStatic
    fun select(): ViewAnimator = ViewAnimator.pulseSequence()

    @JvmStatic
    fun deselect(): ViewAnimator = ViewAnimator.scaleSequence()

}
