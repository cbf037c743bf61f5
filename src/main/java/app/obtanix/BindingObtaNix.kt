/*
 * Builds a swipe cell's top view by inflating the subclass's binding class with the drag view's
 * theme, keeping the binding so subclasses can reach its views later.
 */
package app.obtanix

import android.view.View
import androidx.viewbinding.ViewBinding
import app.swipe.ObtaNix
import app.dragview.DragView
import app.ui.ViewBindingInflater

abstract class BindingObtaNix : ObtaNix() {

    private lateinit var topViewBinding: ViewBinding

    fun getTopBinding() = topViewBinding

    override fun createView(dragView: DragView): View {
        topViewBinding = ViewBindingInflater.inflate(dragView, getBindingClass(), dragView.context.theme)
        return getTopBinding().root
    }

    protected abstract fun getBindingClass(): Class<*>
}
