package dk.zalroza.rema1000.widget

import app.obtanix.ToggleSwipeCell

/**
 * Routes swipe events to the list. A holder without a current item ignores accept, reject and,
 * when add/subtract is off, attach.
 */
class ItemActionListener(private val list: GarveVikItemList, private val holder: GarveVikItemList.ItemAdapter.BaseItemViewHolder) : ToggleSwipeCell.ToggleSwipeListener {

    override fun onAttached() {
        if (list.config.allowAddSubtract) {
            holder.resetDelegateTimer()
        } else {
            holder.currentItem?.run {
                list.handleSuggestionSelected(this)
            }
        }
    }

    override fun onAccepted() {
        holder.currentItem?.run {
            list.addItemAction(this)
        }
    }

    override fun onRejected() {
        holder.currentItem?.run {
            list.removeItemOf(this)
        }
    }
}
