/*
 * Binds a support list header row by putting the item's title into the header text view after the
 * base class binding.
 */
package support.list

import app.list.ItemViewHolder as BaseItemViewHolder
import app.search.SearchItem
import com.selrarel.supportui.databinding.ItemSupportListHeaderBinding

open class HeaderViewHolder(
    private val binding: ItemSupportListHeaderBinding,
) : BaseItemViewHolder(binding.root) {

    override fun bind(item: SearchItem, position: Int) {
        super.bind(item, position)
        binding.supportHeaderTitle.text = item.title
    }
}
