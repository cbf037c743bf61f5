/*
 * setItems and the header and footer calls update their state and, when it changed, call
 * rebuild(). That method groups items by getSectionKey, sorts the keys with compareSectionKeys and
 * flattens everything into a private list of Row values. It then notifies RecyclerView either by
 * DiffUtil or by a full reset. Positions, view types and binding are all answered from that row
 * list, with binding routed to ItemViewHolder or HeaderViewHolder by row kind.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter that groups its items into sorted sections. Rows, top to bottom: the list
 * headers (by key), then per section its header rows and its items, a no-content row when there
 * are no items (if enabled), then the list footers (by key). Items whose section key is null are
 * left out.
 */
abstract class SectionAdapter<K : Any, T : Any> : RecyclerView.Adapter<SectionAdapter.ViewHolder>() {

    /**
     * Data classes, so RowDiff compares non-item rows by their fields: a header with the same key
     * and view type counts as the same, unchanged row.
     */
    private sealed class Row {
        data class Header(val key: Int, val viewType: Int) : Row()
        data class SectionHeader(val sectionKey: Any, val index: Int) : Row()
        data class Item(val sectionKey: Any, val item: Any) : Row()
        object NoContent : Row()
        data class Footer(val key: Int, val viewType: Int) : Row()
    }

    /**
     * Header key to view type; being sorted, headers appear by ascending key whatever the add
     * order, e.g. keys 5 then 1 show 1 first.
     */
    private val headers = sortedMapOf<Int, Int>()
    private val footers = sortedMapOf<Int, Int>()
    private var items: List<T> = emptyList()
    /**
     * The flattened snapshot that every adapter position indexes into; only rebuild replaces it.
     */
    private var rows: List<Row> = emptyList()
    private var commitCallback: (() -> Unit)? = null

    /** The sections of the current items, in order. */
    var sections: List<K> = emptyList()
        private set

    val sectionCount: Int
        get() = sections.size

    abstract fun createHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder

    /**
     * Returning null leaves the item out of every section and row.
     */
    abstract fun getSectionKey(item: T): K?

    abstract fun compareSectionKeys(key1: K, key2: K): Int

    abstract fun getSectionItemViewType(sectionKey: K, item: T): Int

    /**
     * Number of header rows above a section's items; each gets an index from 0 to count - 1 for
     * getSectionHeaderViewType.
     */
    open fun getSectionHeaderCount(sectionKey: K): Int = 0

    open fun getSectionHeaderViewType(sectionKey: K, index: Int): Int = 0

    /**
     * The row is added when no section exists, which also happens when items exist but all have
     * null keys.
     */
    open fun isNoContentEnabled(): Boolean = false

    open fun getNoContentViewType(): Int = 0

    open fun isDiffingEnabled(): Boolean = false

    /**
     * Used only for item rows while diffing; the section keys let a subclass treat an item that
     * changed section differently.
     */
    open fun areItemsTheSame(oldItem: T, newItem: T, oldSectionKey: K, newSectionKey: K): Boolean =
        oldItem == newItem

    open fun areContentsTheSame(oldItem: T, newItem: T, oldSectionKey: K, newSectionKey: K): Boolean =
        oldItem == newItem

    /** Runs after each setItems, once the new rows are in place. */
    fun setCommitCallback(callback: (() -> Unit)?) {
        commitCallback = callback
    }

    fun setItems(items: List<T>) {
        // Copied, so later changes to the caller's list do not reach the rows until the next
        // setItems.
        this.items = ArrayList(items)
        rebuild()
        // Runs after rebuild has swapped in the rows and dispatched the updates.
        commitCallback?.invoke()
    }

    fun getItems(): List<T> = items

    fun addHeader(key: Int, viewType: Int) {
        // Same key and view type again is a no-op with no rebuild; a new view type for an existing
        // key replaces it.
        if (headers[key] == viewType) return
        headers[key] = viewType
        rebuild()
    }

    fun removeHeader(key: Int) {
        if (headers.remove(key) != null) rebuild()
    }

    fun addFooter(key: Int, viewType: Int) {
        if (footers[key] == viewType) return
        footers[key] = viewType
        rebuild()
    }

    fun removeFooter(key: Int) {
        if (footers.remove(key) != null) rebuild()
    }

    /** The item at an adapter position, or null for header, footer and no-content rows. */
    @Suppress("UNCHECKED_CAST")
    fun getItem(position: Int): T? = (rows.getOrNull(position) as? Row.Item)?.item as T?

    @Suppress("UNCHECKED_CAST")
    fun getSectionKeyAt(position: Int): K? = when (val row = rows.getOrNull(position)) {
        is Row.Item -> row.sectionKey as K
        is Row.SectionHeader -> row.sectionKey as K
        else -> null
    }

    fun notifyAllItemsChanged() {
        // Rebinds every row, headers and footers included, without regrouping; there is no
        // payload, so holders get a full bind.
        notifyItemRangeChanged(0, itemCount)
    }

    private fun rebuild() {
        // Insertion-ordered, so items keep their input order inside a section; keys are matched by
        // equals and hashCode.
        val grouped = LinkedHashMap<K, MutableList<T>>()
        for (item in items) {
            val key = getSectionKey(item) ?: continue
            grouped.getOrPut(key) { ArrayList() } += item
        }
        // E.g. items a(2), b(1), c(2) give sections [1, 2] and item rows b, a, c.
        sections = grouped.keys.sortedWith { a, b -> compareSectionKeys(a, b) }

        val newRows = ArrayList<Row>()
        headers.forEach { (key, viewType) -> newRows += Row.Header(key, viewType) }
        for (sectionKey in sections) {
            repeat(getSectionHeaderCount(sectionKey)) { newRows += Row.SectionHeader(sectionKey, it) }
            // The lookup always finds a list, as sections holds only grouped's keys.
            grouped[sectionKey]!!.forEach { newRows += Row.Item(sectionKey, it) }
        }
        if (sections.isEmpty() && isNoContentEnabled()) newRows += Row.NoContent
        footers.forEach { (key, viewType) -> newRows += Row.Footer(key, viewType) }

        val oldRows = rows
        // Assigned before notifying, so callbacks made during dispatch read the new rows; oldRows
        // keeps the previous snapshot for the diff.
        rows = newRows
        if (isDiffingEnabled()) {
            DiffUtil.calculateDiff(RowDiff(oldRows, newRows)).dispatchUpdatesTo(this)
        } else {
            notifyDataSetChanged()
        }
    }

    private inner class RowDiff(private val old: List<Row>, private val new: List<Row>) : DiffUtil.Callback() {
        override fun getOldListSize() = old.size

        override fun getNewListSize() = new.size

        @Suppress("UNCHECKED_CAST")
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val a = old[oldPosition]
            val b = new[newPosition]
            // Item rows defer to the subclass hooks; all other rows use data-class equality, and
            // NoContent equals only itself.
            return if (a is Row.Item && b is Row.Item) {
                areItemsTheSame(a.item as T, b.item as T, a.sectionKey as K, b.sectionKey as K)
            } else {
                a == b
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val a = old[oldPosition]
            val b = new[newPosition]
            return if (a is Row.Item && b is Row.Item) {
                areContentsTheSame(a.item as T, b.item as T, a.sectionKey as K, b.sectionKey as K)
            } else {
                a == b
            }
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * createHolder sees only this number, so row kinds that need different holders need different
     * view types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
        is Row.Header -> row.viewType
        is Row.SectionHeader -> getSectionHeaderViewType(row.sectionKey as K, row.index)
        is Row.Item -> getSectionItemViewType(row.sectionKey as K, row.item as T)
        Row.NoContent -> getNoContentViewType()
        is Row.Footer -> row.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        createHolder(parent.context, parent, viewType)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bind(holder, position, emptyList())
    }

    /**
     * Payloads are only non-empty for notify calls that pass one, since RowDiff supplies none.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        bind(holder, position, payloads)
    }

    @Suppress("UNCHECKED_CAST")
    private fun bind(holder: ViewHolder, position: Int, payloads: List<Any>) {
        val row = rows[position]
        if (payloads.isEmpty()) holder.onBind(position)
        when {
            // A row whose holder is not of the matching subclass gets at most onBind.
            row is Row.Item && holder is ItemViewHolder<*, *> -> {
                val itemHolder = holder as ItemViewHolder<K, T>
                // Set on every bind, full or partial, before the bind call.
                itemHolder.item = row.item as T
                if (payloads.isEmpty()) {
                    itemHolder.bindItem(position, row.sectionKey as K, row.item)
                } else {
                    itemHolder.bindItemPayloads(position, row.sectionKey as K, row.item, payloads)
                }
            }
            // Footer, list header and no-content rows get nothing beyond onBind.
            row is Row.SectionHeader && holder is HeaderViewHolder<*> ->
                (holder as HeaderViewHolder<K>).bindHeader(position, row.sectionKey as K)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.onDetached()
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /** Called on every full bind, before the item or header is bound. */
        open fun onBind(position: Int) {}

        open fun onAttached() {}

        open fun onDetached() {}
    }

    open class ItemViewHolder<K, T>(view: View) : ViewHolder(view) {

        /** The item last bound to this holder. */
        var item: T? = null
            internal set

        open fun bindItem(position: Int, sectionKey: K, item: T) {}

        open fun bindItemPayloads(position: Int, sectionKey: K, item: T, payloads: List<Any>) {
            bindItem(position, sectionKey, item)
        }
    }

    open class HeaderViewHolder<K>(view: View) : ViewHolder(view) {

        open fun bindHeader(position: Int, sectionKey: K) {}
    }
}
