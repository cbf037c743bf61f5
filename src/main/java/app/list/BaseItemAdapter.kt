package app.list

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.provider.SupportProviderApi
import app.search.SearchItem

/**
 * Basic RecyclerView item adapter that:
 *   - Submits new items to list differ on background thread
 *   - Receives diff results on main thread and updates current list
 *   - Receives adapter updates about list changes and notifies UI
 *   - Exposes typed item view holders
 */
abstract class BaseItemAdapter(
  val provider: SupportProviderApi
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  // Holder for the list differ. Subscribe to the differ changes.
  private val differ: AsyncListDiffer<SearchItem> by lazy {
    // Built lazily because the differ needs this adapter as its update callback; the listener
    // forwards every committed list swap to onCurrentListChanged.
    AsyncListDiffer(this, ItemDiffCallback()).apply {
      addListListener(this@BaseItemAdapter::onCurrentListChanged)
    }
  }

  // Holder for the attached recycler view. Allowed access from subclasses.
  private var attachedRecyclerView: RecyclerView? = null
  protected val recyclerView: RecyclerView? get() = attachedRecyclerView
  protected val layoutManager: RecyclerView.LayoutManager? get() = recyclerView?.layoutManager

  /**
   * Counts the differ's current list, so the count changes only after a submitted list has been
   * diffed and committed, not when submitItems returns.
   */
  override fun getItemCount() = differ.currentList.size

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    this.attachedRecyclerView = recyclerView
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    this.attachedRecyclerView = null
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    // Every holder this adapter creates must extend ItemViewHolder; any other holder type fails
    // this cast here and in the bind callbacks.
    attachHolder(holder as ItemViewHolder)
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    detachHolder(holder as ItemViewHolder)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    bindItem(holder as ItemViewHolder, position)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    bindItemWithPayloads(holder as ItemViewHolder, position, payloads)
  }

  // Get item at definite position.
  fun getItem(position: Int) = differ.currentList[position]

  // Simply bind view holder and concrete item at existing position.
  open fun bindItem(holder: ItemViewHolder, position: Int) {
    holder.bind(getItem(position), position)
  }

  // Use holder as payload receiver only if payloads exist. Submit holder to default
  // implementation of payloads binding if no payloads exist.
  open fun bindItemWithPayloads(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
    // An empty payload list means a full rebind; the framework's default routes it to the
    // two-argument onBindViewHolder and so to bindItem.
    if (payloads.isNotEmpty()) holder.bindWithPayloads(getItem(position), payloads, position)
    else super.onBindViewHolder(holder, position, payloads)
  }

  // Interface for anyone interested in the changes of the differ current list.
  open fun onCurrentListChanged(previousList: List<SearchItem>, currentList: List<SearchItem>) {
    // Do nothing by default
  }

  open fun attachHolder(holder: ItemViewHolder) {
    holder.onAttach(this)
  }

  open fun detachHolder(holder: ItemViewHolder) {
    // A holder is released each time its view leaves the window and gets the adapter again through
    // attachHolder when it comes back.
    holder.release()
  }

  open fun submitItems(items: List<SearchItem>) {
    differ.submitList(items)
  }

  open fun clearItems() {
    // Clearing goes through the differ too, so removals are dispatched as item changes and
    // onCurrentListChanged still sees the previous list.
    submitItems(emptyList())
  }
}
