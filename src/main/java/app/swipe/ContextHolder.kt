package app.swipe

import android.view.View
import app.dragview.DragView
import kotlin.math.abs
import kotlin.math.min

/**
 * A module behind the top view of a [DragView], revealed when the top view is dragged in its
 * direction (-1 left, 1 right).
 */
abstract class ContextHolder(
    private val dragView: DragView,
    private val moduleView: View,
    private val position: Int
) {
    private val listeners = ArrayList<ModuleListener>()

    fun getDragView(): DragView = dragView

    fun getRootView(): View = moduleView

    fun getDirection(): Int = position

    fun getModuleWidth(): Float = dragView.width.toFloat()

    fun isInDragDirection(offset: Float): Boolean = offset * position > 0

    open fun getMaxOffset(): Float = 1f

    open fun getDismissThreshold(): Float = position * 0.35f

    /**
     * Offset the top view rests at while this module is open; 0 for modules that don't stay open.
     */
    open fun getSnapOffset(): Float = 0f

    open fun getProgress(offset: Float, velocity: Float): Float =
        min(1f, abs(offset) / abs(getDismissThreshold()))

    open fun onRelease(
        releaseDirection: Int,
        releaseOffset: Float,
        releaseVelocity: Float,
        effectiveVelocity: Float
    ): Boolean = false

    open fun onSettle(pendingOffset: Float): Boolean = true

    open fun onRestore() {
        listeners.forEach { it.onReset(this) }
    }

    fun addListener(listener: ModuleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ModuleListener) {
        listeners.remove(listener)
    }

    fun dispatchDrag(progress: Float, offset: Float, pendingDrag: Boolean) {
        listeners.forEach { it.onDrag(this, progress, offset, pendingDrag) }
    }

    interface ModuleListener {
        fun onDrag(module: ContextHolder, progress: Float, offset: Float, pendingDrag: Boolean)
        fun onReset(module: ContextHolder)
    }
}
