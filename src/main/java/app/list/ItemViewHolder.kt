package app.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchItem
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable

/**
 * Each search item view holder extends this base view holder that:
 *   - Transforms user action observables to the items at the holder's adapter position
 */
abstract class ItemViewHolder(
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  // Holder for the actual context
  val context: Context = itemView.context

  /**
   * Every subclass gets full-width rows by default; layout params set later by a subclass replace
   * these.
   */
  init {
    // By default all holders span through 100% of the width or whatever available
    itemView.layoutParams = RecyclerView.LayoutParams(
      RecyclerView.LayoutParams.MATCH_PARENT,
      RecyclerView.LayoutParams.WRAP_CONTENT
    )
  }

  // Function to bind item to the view holder
  open fun bind(item: SearchItem, position: Int) {
    // Do nothing by default
  }

  // Function to bind item to the view holder with existing payloads
  open fun bindWithPayloads(item: SearchItem, payloads: MutableList<Any>, position: Int) {
    // Back off to default implementation by default
    bind(item, position)
  }

  // Function to attach adapter to the view holder
  open fun onAttach(adapter: BaseItemAdapter) {
    // Do nothing by default
  }

  // Function to release any existing resources
  open fun release() {
    // Runs on every window detach through BaseItemAdapter.detachHolder, after which onAttach may
    // run again for the same holder.
    disposables.clear()
  }

  // Disposables composite to retain disposables during view holder lifecycle
  protected val disposables = CompositeDisposable()

  // Transformer mapping user actions to the items at this holder's adapter position, skipping unbound positions
  fun adapterTransformer(adapter: BaseItemAdapter) = ObservableTransformer<Unit, SearchItem> { upstream ->
    upstream
      .map { adapterPosition }
      .filter { it >= 0 }
      .map(adapter::getItem)
  }
}
