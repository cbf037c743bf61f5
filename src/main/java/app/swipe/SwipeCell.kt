/*
 * Keeps the DragView it was last bound to and a cache of modules filled in per direction.
 * getAction creates a module only the first time a direction is asked for, and it caches null
 * results too. Delayed closing uses one shared Runnable, which is cancelled when a swipe starts or
 * a new delay is scheduled.
 */
package app.swipe

import android.view.View
import app.dragview.DragView
import swipe.SwipeDelegate

/**
 * Base of the cells a [DragView] shows: builds the top view and, per direction, the module behind
 * it (created once, on first use).
 */
abstract class SwipeCell : SwipeDelegate {
    private var container: DragView? = null
    private val actions = HashMap<Int, ContextHolder?>()
    private val resetRunnable = Runnable { container?.close(true) }

    fun getContainer(): DragView? = container

    abstract override fun createView(container: DragView): View

    protected open fun createAction(parent: DragView, direction: Int): ContextHolder? = null

    override fun getAction(direction: Int): ContextHolder? {
        // containsKey is used instead of a null check, so a cached null is not created again. A
        // lookup before onBind therefore stores null for that direction for good.
        if (!actions.containsKey(direction)) {
            actions[direction] = container?.let { createAction(it, direction) }
        }
        return actions[direction]
    }

    override fun onBind(container: DragView) {
        this.container = container
    }

    override fun onStart(container: DragView) {
        // A new swipe cancels a pending close from resetAfter, so the cell is not shut while it is
        // being dragged.
        container.removeCallbacks(resetRunnable)
    }

    override fun onSwipeUpdate(container: DragView, direction: Int, delta: Float, progress: Float, canDismiss: Boolean) {}

    override fun onDrop(container: DragView) {}

    override fun onAttached(container: DragView) {}

    override fun onIdle(container: DragView) {}

    /**
     * Closes the cell after [delay] ms.
     */
    fun resetAfter(delay: Long) {
        container?.removeCallbacks(resetRunnable)
        container?.postDelayed(resetRunnable, delay)
    }

    fun reset() {
        container?.reset()
    }

    fun close() {
        container?.close(true)
    }
}
