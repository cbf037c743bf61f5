package app.list

import androidx.recyclerview.widget.DiffUtil
import app.search.SearchItem

/**
 * Callback for the items difference.
 */
internal class ItemDiffCallback : DiffUtil.ItemCallback<SearchItem>() {

  // Both items refer to the same entry
  override fun areItemsTheSame(
    oldItem: SearchItem,
    newItem: SearchItem
  ) = newItem.areItemsTheSame(oldItem)

  // Both items have same content
  override fun areContentsTheSame(
    oldItem: SearchItem,
    newItem: SearchItem
  ) = newItem.areContentsTheSame(oldItem)

  // Payload describing the change between both items
  override fun getChangePayload(oldItem: SearchItem, newItem: SearchItem) =
    newItem.getChangePayload(oldItem)
}
