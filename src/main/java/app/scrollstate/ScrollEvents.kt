package app.scrollstate

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable

/**
 * Java entry to the scroll state stream of a RecyclerView (RecyclerView.SCROLL_STATE_* values).
 */
object ScrollEvents {
    @JvmStatic
    fun of(view: RecyclerView): Observable<Int> = view.scrollStateChanges()
}
