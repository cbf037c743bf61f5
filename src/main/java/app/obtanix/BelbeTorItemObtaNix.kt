/*
 * Swipe cell whose top view is inflated from a binding class and whose single button module,
 * created for index -1, forwards clicks and drops to a BelbeTorListener. The module is kept so its
 * title text and state can be changed after creation.
 */
package app.obtanix

import android.view.View
import app.resources.ColorRes
import app.dragview.DragView
import dk.zalroza.rema1000.databinding.CellBelbeTorItemOtherBinding

class BelbeTorItemObtaNix(
    private val callback: BelbeTorListener
) : BindingObtaNix() {
    override fun getBindingClass(): Class<*> {
        return CellBelbeTorItemOtherBinding::class.java
    }

    /**
     * Set only by createModule(-1); setButtonText and setButtonState throw
     * UninitializedPropertyAccessException if called before that.
     */
    private lateinit var buttonModule: ButtonModule

    interface BelbeTorListener {
        fun onButtonClick()

        fun onDrop()
    }

    override fun createModule(dragView: DragView, i: Int): ButtonModule? {
        return when (i) {
            -1 -> {
                buttonModule = ButtonModule(
                    dragView,
                    color = ColorRes.swipeButton,
                    onClickListener = View.OnClickListener { onActionClick(it) }
                )
                buttonModule
            }
            else -> null
        }
    }

    private fun onActionClick(view: View) {
        callback.onButtonClick()
    }

    override fun onDrop(dragView: DragView) {
        callback.onDrop()
    }

    fun setButtonText(text: String) {
        buttonModule.getTitleView().text = text
    }

    fun setButtonState(i: Int) {
        buttonModule.setState(i)
    }
}
