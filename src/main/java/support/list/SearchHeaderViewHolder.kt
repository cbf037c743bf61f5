/*
 * Binds a support list header that also has a search button. Clicks on the button pass through
 * adapterTransformer, and only SearchableItem values are kept. Each kept value becomes an
 * ItemEvent for its searchable with NavigationMode.LINEAR and goes to the adapter provider's event
 * observer.
 */
package support.list

import app.event.ItemEvent
import app.delivery.common.NavigationMode
import app.list.BaseItemAdapter
import app.list.ItemViewHolder as BaseItemViewHolder
import app.search.SearchItem
import app.search.SearchableItem
import com.jakewharton.rxbinding3.view.clicks
import com.selrarel.supportui.databinding.ItemSupportListHeaderWithSearchBinding

open class SearchHeaderViewHolder(
    private val binding: ItemSupportListHeaderWithSearchBinding,
) : BaseItemViewHolder(
    binding.root
) {

    override fun onAttach(adapter: BaseItemAdapter) {
        super.onAttach(adapter)

        binding.supportHeaderButtonSearch.clicks()
            .compose(adapterTransformer(adapter))
            .ofType(SearchableItem::class.java)
            .map {
                ItemEvent(it.searchable, NavigationMode.LINEAR)
            }
            .subscribe(adapter.provider.eventObserver)
    }

    override fun bind(item: SearchItem, position: Int) {
        super.bind(item, position)
        binding.supportHeaderTitle.text = item.title
        // For other items the button text is cleared.
        if (item is SearchableItem) {
            binding.supportHeaderButtonSearch.text = item.searchable.title
        } else {
            // Holders are reused for other items, so without this reset a previous searchable's
            // title would stay on the button.
            binding.supportHeaderButtonSearch.text = null
        }
    }
}
