package app.swipe

import app.dragview.DragView

/**
 * A [SwipeCell] whose modules come from [createModule].
 */
abstract class ObtaNix : SwipeCell() {

    open fun createModule(dragView: DragView, i: Int): ContextHolder? = null

    override fun createAction(parent: DragView, direction: Int): ContextHolder? = createModule(parent, direction)
}
