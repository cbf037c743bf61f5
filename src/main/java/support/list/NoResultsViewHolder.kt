/*
 * Binds the support list row used when there are no results by putting the item's title into its
 * message text view after the base binding.
 */
package support.list

import app.list.ItemViewHolder as BaseItemViewHolder
import app.search.SearchItem
import com.selrarel.supportui.databinding.ItemSupportListNoResultsBinding

class NoResultsViewHolder(
    private val binding: ItemSupportListNoResultsBinding,
) : BaseItemViewHolder(binding.root) {

    override fun bind(item: SearchItem, position: Int) {
        super.bind(item, position)
        binding.supportItemNoResults.text = item.title
    }
}
