/*
 * Passes swipe-cell callbacks on to GarveVikItemList for the holder's current item. Accepting adds
 * the item to the shopping list and rejecting removes it. Attaching restarts the holder's delegate
 * timer when add/subtract is allowed, and otherwise selects the item. A null item is ignored.
 */
package dk.zalroza.rema1000.widget

import app.obtanix.ToggleSwipeCell

class ItemActionListener(private val list: GarveVikItemList, private val holder: GarveVikItemList.ItemAdapter.SwipeItemViewHolder) : ToggleSwipeCell.ToggleSwipeListener {

    override fun onAttached() {
        if (list.config.allowAddSubtract) {
            holder.resetDelegateTimer()
        } else {
            holder.item?.run {
                list.handleItemSelected(this)
            }
        }
    }

    override fun onAccepted() {
        holder.item?.run {
            list.addToShoppingList(this)
        }
    }

    override fun onRejected() {
        holder.item?.run {
            list.removeFromShoppingList(this)
        }
    }
}
