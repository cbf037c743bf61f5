package app.swipe

import android.view.View
import easing.Interpolation
import app.dragview.DragView
import kotlin.math.abs

/**
 * A specific bar which extends from [ContextHolder], allowing you to override the [getProgress].
 * Specify a swipe threshold where the listener [DismissStartListener] is triggered.
 */
abstract class SwipeThresholdModule(
    dragView: DragView,
    moduleView: View,
    position: Int
) : ContextHolder(dragView, moduleView, position) {

    var listener: DismissStartListener? = null

    // Past the snap point while moving in the module's direction, the progress is 1 minus how far
    // the offset lies between the snap point and the max offset. Otherwise the default progress
    // is used.
    override fun getProgress(
        offset: Float,
        velocity: Float
    ): Float {
        val absOffset = abs(offset)
        // The offset is checked in both directions, but the velocity must point in the module's
        // direction.
        if (!(absOffset > 0.2f && getDirection() * velocity > 0)) {
            return super.getProgress(offset, velocity);
        }

        // At the snap point 0.2 progress is 1, and at 0.35 it is 0. Halfway, at 0.275, it gives
        // 0.5.
        return 1f - Interpolation.normalize(absOffset,0.2f, getMaxOffset())
    }

    // The max offset used after the snap point.
    override fun getMaxOffset(): Float {
        return .35f
    }

    // The threshold at which we start the animation
    override fun getDismissThreshold(): Float = getDirection() * 0.20f

    /**
     * Past the snap point in the module's direction, disable dragging and notify the listener.
     */
    override fun onSettle(pendingOffset: Float): Boolean {
        // Unlike getProgress, this check is signed, so only offsets in the module's direction
        // count.
        if ((pendingOffset * getDirection()) > 0.2f) {
            // Dragging stays off until onRestore, and this module never sends a completion
            // callback.
            getDragView().setDragEnabled(false)
            listener?.onDismissStart(this)
        }
        return true
    }

    /**
     * Re-enable dragging when we're restored
     */
    override fun onRestore() {
        super.onRestore()
        getDragView().setDragEnabled(true)
    }

    interface DismissStartListener {
        fun onDismissStart(sender: SwipeThresholdModule)
    }

    companion object
}
