package app.swipe

import android.view.View
import android.view.animation.AccelerateInterpolator
import app.dragview.DragView
import kotlin.math.abs

/**
 * A specific bar which extends from [ContextHolder], allowing you to swipe left or right and
 * dismiss the [moduleView] with an animation.
 */
abstract class SwipeDismissModule(
    dragView: DragView,
    moduleView: View,
    position: Int
) : ContextHolder(dragView, moduleView, position) {

    var listener: DismissListener? = null
    private val interpolator = AccelerateInterpolator()

    private fun animateOut(
        targetOffset: Float,
        releaseVelocity: Float
    ) {
        // Dragging stays off from here until onRestore, so a new gesture cannot interrupt the
        // dismiss animation.
        getDragView().setDragEnabled(false)

        // Without a positive release velocity, use the default duration of 200ms with an
        // accelerating interpolator.
        var duration: Long = 200
        // Stays null when there is release velocity, so the accelerating interpolator is passed
        // only for the default 200ms animation.
        var newInterpolator: AccelerateInterpolator? = null

        if (releaseVelocity <= 0) {
            newInterpolator = interpolator
        } else {
            // Since we have velocity, we want to calculate the duration based on
            // how much distance is left to cover. We want to continue at the same velocity for
            // that distance, to keep the drag smooth.
            val remainingDistance = (1 - abs(targetOffset)) * getModuleWidth()
            // Covers the remaining distance at the release speed: offset 0.5, width 1000 and
            // velocity 2 give 500 / 2 = 250.
            duration = (remainingDistance / releaseVelocity).toLong()
            // An offset past 1 makes the remaining distance negative, so this clamps the duration
            // to 0.
            duration = Math.max(duration, 0L)
        }

        // onDismissStart fires before the animation; onDismissed fires only from the animateTo
        // callback.
        listener?.onDismissStart(this)

        getDragView().animateTo(
            getDirection(),
            duration,
            newInterpolator,
            { listener?.onDismissed(this) }
        )
    }

    /**
     * If we're released in the module's direction, animate the view out, otherwise NOOP
     */
    override fun onRelease(
        releaseDirection: Int,
        releaseOffset: Float,
        releaseVelocity: Float,
        effectiveVelocity: Float
    ): Boolean {
        // Releases in any other direction return false and leave the view as it is.
        if (releaseDirection == getDirection()) {
            animateOut(releaseOffset, releaseVelocity)
            return true
        }
        return false;
    }

    // The threshold at which we start the animation
    override fun getDismissThreshold() = getDirection() * 0.35f

    /**
     * If the pending offset is past the dismiss threshold, then we should send the view off screen.
     */
    override fun onSettle(pendingOffset: Float): Boolean {
        // The check uses the magnitude only. Passing velocity 0 forces the default 200ms
        // accelerating animation.
        if (abs(pendingOffset) > 0.35f) {
            animateOut(
                targetOffset = pendingOffset,
                releaseVelocity = 0f
            )
            return false
        }
        return true
    }

    /**
     * Re-enable the drag view drag when we're restored
     */
    override fun onRestore() {
        super.onRestore()
        getDragView().setDragEnabled(true)
    }

    interface DismissListener {
        fun onDismissStart(sender: SwipeDismissModule)
        fun onDismissed(sender: SwipeDismissModule)
    }

    companion object
}
