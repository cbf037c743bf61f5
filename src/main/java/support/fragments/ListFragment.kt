/*
 * Shows an ItemList in a RecyclerView. A header row comes first, followed by the list's entries,
 * or by a single no-results row when the list is empty. The header is searchable when the ItemList
 * is also a ContainerProvider, and a plain titled header otherwise. The nested adapter picks a
 * view type for each row from the item's class and inflates the matching binding and holder. The
 * toolbar views are handed to BaseSupportFragment through the overridden properties.
 */
package support.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.BaseItemAdapter
import app.list.ItemViewHolder
import app.provider.SupportProviderApi
import model.ContainerProvider
import app.search.NoResultsItem
import app.search.SearchItem
import app.search.ItemList
import app.search.SearchableItem
import app.search.TitledItem
import com.selrarel.supportui.databinding.FragmentSupportItemListBinding
import com.selrarel.supportui.databinding.ItemSupportListHeaderBinding
import com.selrarel.supportui.databinding.ItemSupportListHeaderWithSearchBinding
import com.selrarel.supportui.databinding.ItemSupportListItemBinding
import com.selrarel.supportui.databinding.ItemSupportListNoResultsBinding
import com.selrarel.supportui.error.SupportException
import support.list.HeaderViewHolder
import support.list.ItemViewHolder as ListItemViewHolder
import support.list.NoResultsViewHolder
import support.list.SearchHeaderViewHolder

class ListFragment : BaseSupportFragment<FragmentSupportItemListBinding, ItemList>() {
    override fun inflateBinding(inflater: LayoutInflater) = FragmentSupportItemListBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.supportItemListRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            ListAdapter(provider).also {
                val items = mutableListOf<SearchItem>()

                // Inside the let, provider names the ContainerProvider cast of item, shadowing the
                // fragment's provider, and its container is passed to the searchable header.
                items += (item as? ContainerProvider)?.let { provider ->
                    SearchableItem(item.header, provider.container)
                } ?: TitledItem(item.header)

                // If item.items is non-empty but holds no SearchItem, only the header is shown and
                // no no-results row is added.
                if (item.items.isNotEmpty()) {
                    // Entries that are not SearchItem are dropped silently.
                    items += item.items.filterIsInstance<SearchItem>()
                } else {
                    items += NoResultsItem(item.emptyText)
                }

                it.submitItems(items)
            }.let {
                adapter = it
            }
        }
    }

    override val backButton: ImageButton
        get() = binding.supportToolbarButtonBack

    override val toolbarGroup: Group
        get() = binding.supportToolbarGroup

    override val toolbarGuideline: Guideline
        get() = binding.supportToolbarGuidelineHeight

    override val titleView: TextView
        get() = binding.supportToolbarTitle

    private class ListAdapter(provider: SupportProviderApi) : BaseItemAdapter(provider) {
        /**
         * SearchableItem is tested before TitledItem, so a row matching both gets the search
         * header; every other row, including all list entries, becomes ITEM.
         */
        override fun getItemViewType(position: Int) = when(getItem(position)) {
            is SearchableItem -> ViewType.HEADER_SEARCH
            is TitledItem -> ViewType.HEADER
            is NoResultsItem -> ViewType.NO_RESULT
            else -> ViewType.ITEM
        }

        /**
         * Each view type returned by getItemViewType maps to one binding and holder here; any
         * other code throws SupportException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ViewType.HEADER_SEARCH -> SearchHeaderViewHolder(
                    ItemSupportListHeaderWithSearchBinding.inflate(
                        inflater, parent, false
                    )
                )
                ViewType.HEADER -> HeaderViewHolder(
                    ItemSupportListHeaderBinding.inflate(
                        inflater, parent, false
                    )
                )
                ViewType.ITEM -> ListItemViewHolder(ItemSupportListItemBinding.inflate(inflater, parent, false))
                ViewType.NO_RESULT -> NoResultsViewHolder(
                    ItemSupportListNoResultsBinding.inflate(
                        inflater, parent, false
                    )
                )
                else -> throw SupportException("Unknown view type: $viewType")
            }
        }

        /**
         * getItemViewType returns these codes and onCreateViewHolder maps them back, so each value
         * must stay distinct.
         */
        companion object ViewType {
            private const val HEADER = 5001
            private const val HEADER_SEARCH = 5002
            private const val ITEM = 5003
            private const val NO_RESULT = 5004
        }
    }
}
