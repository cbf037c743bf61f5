/*
 * Gives grid cells offsets from a dimension resource: horizontal spacing split across the columns,
 * and top spacing on every row but the first.
 */
package app.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import ui.extensions.getDimensionPixelSize2

/**
 * Equal gaps between the cells of a grid, none at the outer edges.
 */
class GridItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = context.getDimensionPixelSize2(DimenIds.itemSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // Items with no adapter position get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // With spacing 12 and 3 columns, the left/right offsets are 0/8, 4/4 and 8/0. Every inner
        // gap is therefore 12, and the outer edges stay 0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }
}
