/*
 * Turns text typed into the search field into query events and shows the matching search results
 * in a list. Each non-empty text change sends a `QueryEvent` through `provider.eventObserver`,
 * tagged with `EVENT_CODE`, and stores the sent query in `query`. Incoming `SearchEvent`s are
 * shown only if they carry this code and a query equal to `query`, so replies to older text are
 * dropped. `SearchAdapter` puts a header above the results, or shows a single no-results row. The
 * keyboard is shown or hidden as the fragment's visibility changes.
 */
package support.fragments

import app.actionview.HideKeyboardEvent
import app.actionview.ShowKeyboardEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrarel.supportui.databinding.FragmentSupportSearchBinding
import com.selrarel.supportui.databinding.ItemSupportListHeaderBinding
import com.selrarel.supportui.databinding.ItemSupportListItemBinding
import com.selrarel.supportui.databinding.ItemSupportListNoResultsBinding
import com.selrarel.supportui.error.SupportException
import events.QueryEvent
import events.SearchEvent
import support.list.HeaderViewHolder
import support.list.NoResultsViewHolder
import support.list.ItemViewHolder as SupportItemViewHolder
import app.list.BaseItemAdapter
import app.list.ItemViewHolder
import model.GroupProvider
import model.SearchQuery
import app.provider.SupportProviderApi
import app.search.NoResultsItem
import app.search.SearchItem
import app.search.TitledItem
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * Search
 */
internal open class SearchFragment : BaseSupportFragment<FragmentSupportSearchBinding, GroupProvider>() {

    /**
     * Tags outgoing queries and selects incoming results, so search responses meant for other
     * requesters are ignored.
     */
    companion object {
        private const val EVENT_CODE = 674
    }

    /**
     * Created in `onViewCreated`; any use before that throws.
     */
    private lateinit var resultsAdapter: SearchAdapter

    /**
     * The last query sent, or null while the field is empty or a new change is being processed; it
     * gates incoming results and the no-results row.
     */
    private var query: SearchQuery? = null

    // Fragment

    override fun inflateBinding(inflater: LayoutInflater): FragmentSupportSearchBinding =
        FragmentSupportSearchBinding.inflate(inflater)

    /**
     * Shows the keyboard on the search field when visible and hides it otherwise, via events on
     * the shared observer.
     */
    override fun setVisibleToUser(visible: Boolean) {
        super.setVisibleToUser(visible)

        if (visible) {
            provider.eventObserver.onNext(ShowKeyboardEvent(binding.supportSearchField))
        } else {
            provider.eventObserver.onNext(HideKeyboardEvent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built here, before the result subscription below, which calls it.
        resultsAdapter = SearchAdapter(provider, item)

        // List

        with(binding.supportSearchRecyclerView) {
            val context = view.context
            val layoutManager = LinearLayoutManager(context)
            setLayoutManager(layoutManager)
            setAdapter(resultsAdapter)
        }

        // Results

        disposables.plusAssign(provider.eventSource
                .ofType(SearchEvent::class.java)
                // Only results for this fragment's own, still current query
                .filter { it.request.requestCode == EVENT_CODE }
                .filter { it.request.query == query }
                .subscribe { event ->
                    resultsAdapter.submitItems(
                        event.response.items.filterIsInstance<SearchItem>()
                    )
                }
        )

        // Search

        binding.supportSearchField.hint = item.group.searchHint

        // Each change first clears `query`, so results for earlier text stop matching. Empty text
        // clears the list and sends nothing. Non-empty text is stored as `query` before its event
        // is sent, so a reply that arrives at once still passes the filter.
        with(binding.supportSearchField) {
            this.textChanges()
                .doOnNext { query = null }
                .doOnNext {
                    if (it.isEmpty()) {
                        // Clear the adapter if the search field is emptied.
                        resultsAdapter.clearItems()
                    }
                }
                .filter { it.isNotEmpty() }
                .map(CharSequence::toString)
                .map(::SearchQuery)
                .doOnNext { query = it }
                .map { QueryEvent(EVENT_CODE, item, it) }
                .doOnSubscribe { disposables.plusAssign(it) }
                .subscribe(provider.eventObserver)
        }
    }

    override val backButton: ImageButton
        get() = binding.supportToolbarButtonBack

    /**
     * Fills the list from `SearchItem`s, mapping item classes to view types 101–103 and each type
     * to a view holder.
     */
    private inner class SearchAdapter(provider: SupportProviderApi, val searchable: GroupProvider) : BaseItemAdapter(provider) {

        /**
         * Lazy, so the group's title is read on first use rather than at construction.
         */
        private val headerItem: SearchItem by lazy { TitledItem(searchable.group.searchResultsTitle) }

        private val noResultsItem: SearchItem by lazy { NoResultsItem(searchable.group.searchNoResultsText) }

        // 101: header, 102: result, 103: no results
        override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is TitledItem -> 101
                is NoResultsItem -> 103
                else -> 102
            }

        /**
         * Wraps results before display. For example, three results become header plus three rows,
         * four items in total. Zero results with a non-null `query` become one no-results row.
         * Zero results with a null `query` stay an empty list.
         */
        override fun submitItems(items: List<SearchItem>) {
            super.submitItems(
                if (items.isNotEmpty() || query != null) {
                    mutableListOf<SearchItem>().apply {
                        if (items.isEmpty()) {
                            add(noResultsItem)
                        } else {
                            add(headerItem)
                            addAll(items)
                        }
                    }
                } else {
                    items
                }
            )
        }

        /**
         * Inflates the binding for each view type without attaching it to the parent. Any type not
         * produced by `getItemViewType` throws `SupportException`.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)

            return when (viewType) {
                103 -> NoResultsViewHolder(ItemSupportListNoResultsBinding.inflate(inflater, parent, false))
                101 -> HeaderViewHolder(ItemSupportListHeaderBinding.inflate(inflater, parent, false))
                102 -> SupportItemViewHolder(ItemSupportListItemBinding.inflate(inflater, parent, false))
                else -> throw SupportException("Unsupported view type: $viewType")
            }
        }
    }

}
