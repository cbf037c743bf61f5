/*
 * Drives a view from drag callbacks. It slides the view at half the drag speed and fades it in
 * over the first 0.15 of offset. Past 0.35 it scales the view toward 3x while fading it out, and
 * onReset restores it for the next drag.
 */
package app.swipe.effect

import android.view.View
import android.view.animation.AccelerateInterpolator
import app.swipe.ContextHolder
import easing.Interpolation
import kotlin.math.abs

/**
 * An effect that moves, fades and scales a view with the swipe gesture
 */
class ScaleFadeEffect(
    private val view: View
): ContextHolder.ModuleListener {

    private val interpolator = AccelerateInterpolator()

    override fun onDrag(
        module: ContextHolder,
        progress: Float,
        offset: Float,
        pendingDrag: Boolean
    ) {
        // Offsets against the module's direction leave the view untouched.
        if (!module.isInDragDirection(offset)) {
            return;
        }
        val absOffset = abs(offset)
        val viewWidth = module.getModuleWidth()
        // The view's width as a fraction of the module width, so it shares units with offset.
        val fitWidth = view.getWidth() / viewWidth
        val thresholdStart = 0.35f
        val startScale = 1f
        val endScale = 3f
        val startOffset = 1f - fitWidth
        val endOffset = -0.1f


        view.x = when (module.getDirection()) {
            -1 -> (offset * 0.5f + (startOffset - endOffset)) * module.getModuleWidth()
            // With offset 0.4 and a 1000px module, x = (0.2 - 0.1) * 1000 = 100px.
            1 -> (offset * 0.5f + endOffset) * module.getModuleWidth()
            else -> throw IllegalArgumentException(
                "Unsupported drag direction: ${module.getDirection()}"
            )
        }

        when  {
            absOffset <= 0.15f -> {
                view.alpha = Interpolation.normalize(absOffset, 0f, 0.15f)
            }
            // Alpha is pinned at 1 here, but scale is not reset, so scale set past 0.35 stays
            // until onReset.
            absOffset > .15f && absOffset <= thresholdStart && view.alpha < 1f -> {
                view.alpha = 1f
            }
            absOffset > thresholdStart -> {
                val fraction = Interpolation.normalize(absOffset, thresholdStart, 1f)
                val interpolated = interpolator.getInterpolation(fraction)
                val scale = Interpolation.lerp(interpolated, startScale, endScale)
                // Alpha falls exactly as fast as scale grows, both driven by the same accelerated
                // fraction.
                view.alpha = 1f - interpolated
                view.scaleX = scale
                view.scaleY = scale
            }
        }
    }

    override fun onReset(module: ContextHolder) {
        view.x = (-.1f)
        // Hidden and unscaled, so the next drag's fade-in starts from nothing.
        view.alpha = 0f
        view.scaleX = 1f
        view.scaleY = 1f
    }

    companion object
}
