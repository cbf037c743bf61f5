/*
 * Swipe cell that shows an already built JobItemCell as its top view and adds one button module
 * for index -1, whose click is forwarded to a CellListener.
 */
package app.obtanix

import android.view.View
import app.resources.ColorRes
import app.resources.ResourceIds2
import app.swipe.ObtaNix
import app.dragview.DragView
import dk.zalroza.rema1000.app.cell.JobItemCell
import language.LanguageCenter

class JobItemObtaNix(
    private val cell: JobItemCell,
    private val callback: CellListener
) : ObtaNix() {

    interface CellListener {
        fun onClick()
    }

    /**
     * Each call with -1 builds a new module titled through LanguageCenter with a fallback id
     * passed; any other index gets no module.
     */
    override fun createModule(dragView: DragView, i: Int): ButtonModule? {
        return when (i) {
            -1 -> ButtonModule(
                dragView,
                LanguageCenter.getInstance().getString(ResourceIds2.buttonTitle, ResourceIds2.buttonTitleFallback),
                ColorRes.swipeButton,
                View.OnClickListener { onActionClick(it) }
            )
            else -> null
        }
    }

    override fun createView(dragView: DragView): View {
        return cell
    }

    private fun onActionClick(view: View) {
        callback.onClick()
    }
}
