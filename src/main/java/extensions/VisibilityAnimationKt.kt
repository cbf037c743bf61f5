package extensions

import android.view.View
import dk.zalroza.rema1000.extension.VisibilityAnimation
import ui.extensions.setVisibleAnimated

/**
 * This animation when the condition holds, otherwise NONE.
 */
fun VisibilityAnimation.onlyIf(condition: Boolean): VisibilityAnimation =
    if (condition) this else VisibilityAnimation.NONE

/**
 * Shows or hides the view, fading unless the animation is NONE.
 */
fun View.setVisible(visible: Boolean, animation: VisibilityAnimation) {
    setVisibleAnimated(visible, animation != VisibilityAnimation.NONE)
}
