package app.swipe.effect

import android.view.View
import app.swipe.ContextHolder
import easing.Interpolation

/**
 * An effect to influence a view when the swipe gesture is at the snap range
 */
class ContentFadeEffect(private val contentView: View) : ContextHolder.ModuleListener {

    override fun onDrag(module: ContextHolder, progress: Float, offset: Float, pendingDrag: Boolean) {

        if (!module.isInDragDirection(offset)) {
            return;
        }
        val direction = module.getDirection()
        val modWidth = module.getModuleWidth()
        // Normalize for whether we're swiping left or right
        val diff = offset * direction
        val viewWidth = (contentView.getWidth() / modWidth)

        val start = when (direction) {
            -1 -> 1f - diff * 0.5f
            1 -> diff * 0.5f
            else -> 0f
        }
        // Centres the view on start. With direction 1, diff 0.4 and view fraction 0.2, x = (0.2 -
        // 0.1) × width.
        contentView.x = (start - 0.5f * viewWidth) * modWidth

        // Fades in over a distance equal to the view's own width fraction, then holds at 1.
        if (diff <= viewWidth) {
            contentView.alpha = Interpolation.normalize(diff, 0f, viewWidth)
        } else if (diff > viewWidth && contentView.alpha < 1f) {
            contentView.alpha = 1f
        }
    }

    override fun onReset(module: ContextHolder) {
        // Only alpha is reset; x keeps its last value.
        contentView.alpha = 0f
    }
}
