/*
 * Forwards a RecyclerView's scroll activity to a GarveVikItemList as scroll events.
 */
package dk.zalroza.rema1000.widget

import androidx.recyclerview.widget.RecyclerView

class GarveVikScrollListener(
    private val list: GarveVikItemList,
) : RecyclerView.OnScrollListener() {
    /**
     * Only the change to idle emits Idle; the dragging and settling states emit nothing.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                list.emitEvent(GarveVikItemList.Event.ScrollState.Idle)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A callback with no vertical movement, such as a horizontal scroll, emits nothing; each
        // vertical step emits Change.
        if (dy == 0) {
            return
        }

        list.emitEvent(GarveVikItemList.Event.ScrollState.Change)
    }
}
