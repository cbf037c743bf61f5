/*
 * Binds a tappable support list row that shows the item's title. Each click on the row passes
 * through adapterTransformer, is wrapped in an ItemEvent with NavigationMode.LINEAR, and is sent
 * to the adapter provider's event observer.
 */
package support.list

import app.event.ItemEvent
import app.delivery.common.NavigationMode
import app.list.BaseItemAdapter
import app.list.ItemViewHolder as BaseItemViewHolder
import app.rx.plusAssign
import app.search.SearchItem
import com.jakewharton.rxbinding3.view.clicks
import com.selrarel.supportui.databinding.ItemSupportListItemBinding

open class ItemViewHolder(
    private val binding: ItemSupportListItemBinding,
) : BaseItemViewHolder(binding.root) {

    override fun onAttach(adapter: BaseItemAdapter) {
        itemView.clicks()
            .compose(adapterTransformer(adapter))
            .map {
                ItemEvent(it, NavigationMode.LINEAR)
            }
            .doOnSubscribe { disposables += it }
            .subscribe(adapter.provider.eventObserver)
    }

    override fun bind(item: SearchItem, position: Int) {
        super.bind(item, position)
        binding.supportItemTitle.text = item.title
    }
}
