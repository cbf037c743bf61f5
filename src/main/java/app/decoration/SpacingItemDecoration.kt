/*
 * Adds a vertical gap before each RecyclerView item except adapter position 0. The gap goes on the
 * top edge, or on the bottom edge when a LinearLayoutManager is reversed. It comes from the int
 * constructor, or is read once from the itemSpacing dimension and cached.
 */
package app.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import ui.extensions.getDimensionPixelSize2

class SpacingItemDecoration() : RecyclerView.ItemDecoration() {
    private var cachedSpacing: Int? = null

    constructor(context: Context) : this()

    constructor(spacing: Int) : this() {
        cachedSpacing = spacing
    }

    private fun resolveSpacing(context: Context): Int = cachedSpacing ?: context.getDimensionPixelSize2(DimenIds.itemSpacing).also {
        cachedSpacing = it
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        // Any other layout manager, or none, counts as not reversed.
        val reverseLayout = layoutManager?.reverseLayout ?: false
        // An unbound view reports position -1, so it also gets the gap.
        val spacing = if (parent.getChildAdapterPosition(view) != 0) {
            resolveSpacing(view.context)
        } else {
            0
        }

        if (reverseLayout) {
            outRect.bottom = spacing
            return
        }

        outRect.top = spacing
    }
}
