/*
 * Flattens fixed headers and keyed item sections into one list of Row records, which RecyclerView
 * reads by position. Every content change rebuilds the whole row list and calls
 * notifyDataSetChanged. The notify methods instead search the current rows and send a targeted
 * change with a payload. Binding sends ItemHolder instances to the key and item bind methods and
 * every other holder to position-only binding, while the overridable hooks are asked again on each
 * rebuild.
 */
package app.shoppinglist.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adapter of the share screens: fixed header rows (addHeader, by key) come first, then the
 * sections in key order, each with an optional spacer (not before the first one), an optional
 * header and its items. A section may exist without items (addSection). With no section rows and
 * getSectionType() != -1, one row of that type is shown while isVisible().
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.BaseHolder> {

    /**
     * Row kinds are stored in Row.kind and are only used to find rows again. The view type
     * RecyclerView sees is kept separately in Row.viewType.
     */
    private static final int ROW_FIXED = 0;
    private static final int ROW_SPACER = 1;
    private static final int ROW_HEADER = 2;
    private static final int ROW_ITEM = 3;
    private static final int ROW_EMPTY = 4;

    /**
     * The TreeMap orders fixed headers by their int key, so addHeader(2, …) followed by
     * addHeader(1, …) still shows key 1 first; each key holds one view type.
     */
    private final Map<Integer, Integer> fixedHeaders = new TreeMap<>();
    /**
     * The LinkedHashMap keeps sections in first-seen order, which is the display order unless
     * isSorted() is true. A null key is allowed and groups the items whose key is null.
     */
    private final Map<Object, List<Object>> sections = new LinkedHashMap<>();
    /**
     * This is the snapshot written by rebuild, and every adapter callback reads positions from it;
     * it starts empty, so getItemCount is 0 before any content is set.
     */
    private List<Row> rows = Collections.emptyList();

    // region Overridables
    public BaseHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return createHolder(context, parent, viewType);
    }

    public HeaderHolder createHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type the subclass emits must get a holder here, or creation throws.
        // ItemHolder extends HeaderHolder, so item holders can be returned as well.
        throw new IllegalArgumentException("Unknown view type: " + viewType);
    }

    protected Object getSectionOf(Object item) {
        return null;
    }

    /**
     * setItems uses this to group items. It defaults to getSectionOf, which returns null, so by
     * default all items fall into one null-keyed section.
     */
    protected Object getItemKey(@NonNull Object item) {
        return getSectionOf(item);
    }

    /**
     * The type hooks chain from getItemViewType(key) to getSectionItemViewType to this method, and
     * getHeaderViewType also ends here, so overriding this one method sets both header and item
     * types.
     */
    protected int getDefaultViewType(Object sectionKey) {
        return 0;
    }

    protected int getSectionItemViewType(Object sectionKey) {
        return getDefaultViewType(sectionKey);
    }

    protected int getItemViewType(@NonNull Object sectionKey) {
        return getSectionItemViewType(sectionKey);
    }

    protected boolean hasHeader(Object sectionKey) {
        return false;
    }

    protected int getHeaderViewType(Object sectionKey) {
        return getDefaultViewType(sectionKey);
    }

    /** View type of the spacer before a section that is not the first; -1 for none. */
    protected int getSpacerViewType(Object sectionKey, int section) {
        return -1;
    }

    protected boolean isSorted() {
        return false;
    }

    /**
     * This is only consulted when isSorted() is true. The default 0 leaves the keys in insertion
     * order, because Collections.sort is stable.
     */
    protected int compareSections(Object left, Object right) {
        return 0;
    }

    public boolean isSameItem(@NonNull Object item1, @NonNull Object item2, @NonNull Object key1, @NonNull Object key2) {
        return item1.equals(item2);
    }

    /** View type of the row shown when there are no section rows; -1 for none. */
    protected int getSectionType() {
        return -1;
    }

    /**
     * It is only checked when deciding on the empty row; false suppresses that row even when a
     * section type is set.
     */
    protected boolean isVisible() {
        return true;
    }
    // endregion

    // region Content
    public void setItems(List items) {
        // Replaces all sections, including those added empty through addSection; fixed headers are
        // kept.
        sections.clear();
        // A null list just clears the sections, which leaves the fixed headers and possibly the
        // empty row.
        if (items != null) {
            for (Object item : items) {
                // Grouping keeps arrival order, so items [a(x), b(y), c(x)] give section x = [a,
                // c] followed by y = [b].
                Object key = getItemKey(item);
                List<Object> list = sections.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    sections.put(key, list);
                }
                list.add(item);
            }
        }
        rebuild();
    }

    public void addSection(Object key) {
        // An existing section keeps its items, and no rebuild happens.
        if (!sections.containsKey(key)) {
            sections.put(key, new ArrayList<>());
            rebuild();
        }
    }

    public void setSectionItems(Object key, List items) {
        // The list is copied, so later changes to the caller's list do not show until the next
        // call. A new key goes after the existing sections, while an existing key keeps its place.
        sections.put(key, items != null ? new ArrayList<Object>(items) : new ArrayList<>());
        rebuild();
    }

    public void clearSection(Object key) {
        // Rebuilds only when something was actually removed; removing the last section can bring
        // the empty row back.
        if (sections.remove(key) != null) {
            rebuild();
        }
    }

    public void addHeader(int key, int viewType) {
        // Rebuilds when the key is new or its view type changed, so adding the same pair again
        // does nothing; old != viewType compares the unboxed ints.
        Integer old = fixedHeaders.put(key, viewType);
        if (old == null || old != viewType) {
            rebuild();
        }
    }

    public void removeHeader(int key) {
        if (fixedHeaders.remove(key) != null) {
            rebuild();
        }
    }

    public int getHeaderCount() {
        return fixedHeaders.size();
    }

    public void notifyHeaderChanged(int key, Object payload) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            // row.key holds the boxed header key, so equals matches the autoboxed int. The TreeMap
            // keys are unique, so stopping at the first match is enough.
            if (row.kind == ROW_FIXED && row.key.equals(key)) {
                notifyItemChanged(i, payload);
                return;
            }
        }
    }

    /** Rebinds the section's header (or its first row) with the payload. */
    public void notifySectionChanged(Object key, Object payload) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            // Headers come before items, so the first match is the header or else the first item.
            // A section with no header and no items has no row and gets no notification; a null
            // key matches only a null row key.
            if ((row.kind == ROW_HEADER || row.kind == ROW_ITEM)
                    && (row.key == null ? key == null : row.key.equals(key))) {
                notifyItemChanged(i, payload);
                return;
            }
        }
    }

    public void notifyItemUpdated(Object item, Object payload) {
        for (int i = 0; i < rows.size(); i++) {
            // Compares by reference, not equals, and notifies every row that holds that same
            // instance.
            if (rows.get(i).kind == ROW_ITEM && rows.get(i).item == item) {
                notifyItemChanged(i, payload);
            }
        }
    }

    public Object getItem(int position) {
        // Returns null for fixed headers, spacers, section headers and the empty row; an
        // out-of-range position throws.
        return rows.get(position).item;
    }

    private void rebuild() {
        List<Row> result = new ArrayList<>();
        // Fixed headers come first, in ascending key order, with the boxed header key as Row.key
        // and no item.
        for (Map.Entry<Integer, Integer> header : fixedHeaders.entrySet()) {
            result.add(new Row(ROW_FIXED, header.getValue(), header.getKey(), null));
        }
        List<Object> keys = new ArrayList<>(sections.keySet());
        if (isSorted()) {
            Collections.sort(keys, this::compareSections);
        }
        // Counts only section headers and items. A list with fixed headers, spacers and empty
        // sections can therefore still get the empty row.
        int sectionRows = 0;
        for (int s = 0; s < keys.size(); s++) {
            Object key = keys.get(s);
            // The hook is asked for every section, including the first, but its answer is ignored
            // at s == 0, so no spacer ever comes before the first section.
            int spacer = getSpacerViewType(key, s);
            if (s > 0 && spacer != -1) {
                result.add(new Row(ROW_SPACER, spacer, key, null));
            }
            if (hasHeader(key)) {
                result.add(new Row(ROW_HEADER, getHeaderViewType(key), key, null));
                sectionRows++;
            }
            // The keys come from this same map, and every stored value is a list, so the lookup
            // always finds one.
            for (Object item : sections.get(key)) {
                result.add(new Row(ROW_ITEM, getItemViewType(key), key, item));
                sectionRows++;
            }
        }
        // Example: one fixed header, two empty sections without headers, the default spacer -1,
        // getSectionType() = 7 and isVisible() true give the rows [fixed, empty(7)].
        // getSectionType is called twice and both calls are expected to agree.
        if (sectionRows == 0 && getSectionType() != -1 && isVisible()) {
            result.add(new Row(ROW_EMPTY, getSectionType(), null, null));
        }
        rows = result;
        // This is a full refresh with no diffing, so every bound view rebinds and no item
        // animations run.
        notifyDataSetChanged();
    }
    // endregion

    // region RecyclerView.Adapter
    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the row's view type, not its kind. Different kinds can share a type; with the
        // defaults, headers and items are both type 0.
        return rows.get(position).viewType;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent.getContext(), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        Row row = rows.get(position);
        // ItemHolder is tested first because it is also a HeaderHolder. Its item and key are set
        // before binding, so getItem() already answers inside bind.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.item = row.item;
            itemHolder.key = row.key;
            itemHolder.bind(position, row.key, row.item);
        } else {
            // For a HeaderHolder, onBind passes the adapter position on to bind.
            holder.onBind(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which is what RecyclerView passes for updates
        // that are not partial.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Row row = rows.get(position);
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.item = row.item;
            itemHolder.key = row.key;
            // The default bindItemPayloads ignores the payloads and does a full bind.
            itemHolder.bindItemPayloads(position, row.key, row.item, payloads);
        } else {
            holder.onBindWithPayloads(position, payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseHolder holder) {
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseHolder holder) {
        holder.onDetach();
    }
    // endregion

    // region Holders
    public static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        public void onBind(int position) {
        }

        /**
         * The default ignores the payloads and binds fully, so overriding this is only needed for
         * partial updates.
         */
        public void onBindWithPayloads(int position, List payloads) {
            onBind(position);
        }

        public void onAttach() {
        }

        public void onDetach() {
        }
    }

    /** A row without an item: a section header, a spacer or the empty row. */
    public static class HeaderHolder extends BaseHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position) {
            bind(position);
        }

        /**
         * The value received is the adapter position passed from onBind.
         */
        public void bind(int section) {
        }
    }

    public static class ItemHolder extends HeaderHolder {
        /**
         * Only the adapter writes these fields, just before each bind.
         */
        Object item;
        Object key;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public Object getItem() {
            return item;
        }

        /**
         * Receives the adapter position, the section key and the item, in that order.
         */
        public void bind(int position, Object key, Object item) {
            bindItem(position, key, item);
        }

        public void bindItem(int section, Object type, Object data) {
        }

        public void bindItemPayloads(int section, Object type, Object data, List payloads) {
            bind(section, type, data);
        }
    }
    // endregion

    private static final class Row {
        /**
         * The key is the section key, or the boxed header key for fixed rows, or null for the
         * empty row.
         */
        final int kind;
        final int viewType;
        final Object key;
        final Object item;

        Row(int kind, int viewType, Object key, Object item) {
            this.kind = kind;
            this.viewType = viewType;
            this.key = key;
            this.item = item;
        }
    }
}
