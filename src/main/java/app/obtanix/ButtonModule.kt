package app.obtanix

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.dragview.DragView
import app.swipe.ContextHolder

/**
 * A button behind the top view. Dragging in [direction] opens it; the top view then rests beside
 * the button until it is closed.
 */
open class ButtonModule @JvmOverloads constructor(
    dragView: DragView,
    title: String? = null,
    color: Int,
    onClickListener: View.OnClickListener,
    direction: Int = -1
) : ContextHolder(dragView, FrameLayout(dragView.context), direction) {

    private val titleView = TextView(dragView.context)
    private val buttonWidth = (96 * dragView.resources.displayMetrics.density).toInt()

    init {
        titleView.text = title
        titleView.gravity = Gravity.CENTER
        titleView.setTextColor(Color.WHITE)
        titleView.setBackgroundColor(dragView.context.getColor(color))
        titleView.setOnClickListener(onClickListener)
        val params = FrameLayout.LayoutParams(buttonWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = if (direction < 0) Gravity.END else Gravity.START
        (getRootView() as FrameLayout).addView(titleView, params)
    }

    fun getTitleView(): TextView = titleView

    /**
     * Sets the button colour (a colour value, not a resource).
     */
    fun setState(color: Int) {
        titleView.setBackgroundColor(color)
    }

    override fun getDismissThreshold(): Float {
        val width = getModuleWidth()
        return if (width > 0) getDirection() * buttonWidth / width else getDirection() * 0.25f
    }

    override fun getSnapOffset(): Float = getDismissThreshold()
}
