/*
 * Turns a flat list of items into display rows and serves them to a RecyclerView. setItems copies
 * the list, buildRows groups and sorts it into Row entries, and the resulting rows list is the
 * shared state that getItemCount, getItemViewType, getSpanSize and both onBindViewHolder overloads
 * read by position. A Row whose item is null is a section header everywhere in the class. When the
 * list is empty and showsNoContentCell is true, one extra row is reported that has no Row behind
 * it. Window attach, detach and recycling are forwarded to the holder's attach, detach and unbind
 * hooks.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter over items of type I grouped into sections keyed by S. Sections are sorted with
 * compareSections and the items of a section with compareItems; an enabled section gets a header
 * row before its items. New items are applied with DiffUtil when isUsingDiff is true.
 */
public abstract class RecyclerAdapter<S, I> extends RecyclerView.Adapter<RecyclerAdapter.BaseHolder> {

    /** View type of section header rows; item rows use getSectionViewType. */
    public static final int TYPE_HEADER = 1;
    /** Default view type of item rows. */
    public static final int TYPE_ITEM = 2;
    /** Default view type of the row an empty list shows when showsNoContentCell is true. */
    public static final int TYPE_NO_CONTENT = 3;

    /**
     * Defensive copy of the last list passed to setItems; rows is always rebuilt from it, never
     * edited directly.
     */
    private List<I> items = Collections.emptyList();
    private List<Row<S, I>> rows = Collections.emptyList();

    // region Overridables
    protected abstract S getSectionKey(I item);

    /**
     * Reached through the framework overload below, which passes the parent's context.
     */
    protected abstract BaseHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    protected int getSectionViewType(S sectionKey) {
        return TYPE_ITEM;
    }

    /** Whether the section shows a header row. */
    protected boolean isSectionEnabled(S sectionKey) {
        return false;
    }

    protected boolean isUsingDiff() {
        return false;
    }

    /**
     * Returning null makes DiffUtil report the change without a payload, so the row gets a full
     * bind.
     */
    protected Object createChangePayload(I oldItem, I newItem, S oldSectionKey, S newSectionKey) {
        return null;
    }

    /**
     * With the default, an item whose equals result changes is treated as a removal plus an
     * insertion rather than an in-place change.
     */
    protected boolean areItemsEqual(I oldItem, I newItem, S oldSectionKey, S newSectionKey) {
        return oldItem.equals(newItem);
    }

    protected boolean areContentsEqual(I oldItem, I newItem, S oldSectionKey, S newSectionKey) {
        return oldItem.equals(newItem);
    }

    /** Grid span of a section's header row. */
    protected int getSectionSpan(S sectionKey) {
        return 1;
    }

    /** Grid span of the row at the given position of a section. */
    protected int getSectionSpanAt(S sectionKey, int position) {
        return 1;
    }

    /**
     * Collections.sort is stable, so with the default 0 sections keep the order in which their
     * keys first appear in the items.
     */
    protected int compareSections(S key1, S key2) {
        return 0;
    }

    /**
     * Also stable: with the default 0, items keep their input order within a section.
     */
    protected int compareItems(S sectionKey, I item1, I item2) {
        return 0;
    }

    /** Whether an empty list shows one row of getNoContentViewType (bound with BaseHolder.bind(position)). */
    protected boolean showsNoContentCell() {
        return false;
    }

    protected int getNoContentViewType() {
        return TYPE_NO_CONTENT;
    }
    // endregion

    // region Items
    public List<I> getItems() {
        return items;
    }

    public void setItems(List<I> newItems) {
        // Null and empty input both give an empty list, so clearItems is just setItems(null).
        items = newItems != null ? new ArrayList<>(newItems) : Collections.emptyList();
        // The old rows are kept because the diff needs both old and new lists after rows has been
        // replaced.
        List<Row<S, I>> oldRows = rows;
        List<Row<S, I>> newRows = buildRows(items);
        rows = newRows;
        // A diff is skipped when switching into or out of the no-content state, because that
        // single row is counted by getItemCount but absent from rows. For example, going from the
        // no-content row (count 1) to three items would dispatch only three inserts against a
        // count of 1.
        if (isUsingDiff() && !(showsNoContentCell() && (oldRows.isEmpty() || newRows.isEmpty()))) {
            DiffUtil.calculateDiff(new RowDiff(oldRows, newRows)).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
    }

    public void replaceItems(List<I> newItems) {
        setItems(newItems);
    }

    public void appendItems(List<I> moreItems) {
        // The new items go after the existing ones, but the final row order still comes from the
        // section and item sorting.
        List<I> all = new ArrayList<>(items);
        all.addAll(moreItems);
        setItems(all);
    }

    public void clearItems() {
        setItems(null);
    }

    private boolean isShowingNoContent() {
        return rows.isEmpty() && showsNoContentCell();
    }

    public I getItem(int position) {
        // Returns null for a header row.
        return rows.get(position).item;
    }

    public S getSectionKeyAt(int position) {
        return rows.get(position).key;
    }

    public boolean isHeader(int position) {
        return rows.get(position).item == null;
    }

    /** Grid span of the row at the adapter position. */
    public int getSpanSize(int position) {
        // In the no-content state rows is empty, so it must not be indexed.
        if (isShowingNoContent()) {
            return 1;
        }
        Row<S, I> row = rows.get(position);
        // Item rows receive the adapter position, which counts earlier headers and sections, not
        // an index within the section.
        return row.item == null ? getSectionSpan(row.key) : getSectionSpanAt(row.key, position);
    }

    private List<Row<S, I>> buildRows(List<I> source) {
        // Keys are grouped by equals and hashCode; the LinkedHashMap keeps first-seen order, which
        // the stable sort preserves on ties. For example, items a(k1), b(k2), c(k1) give k1:[a, c]
        // then k2:[b].
        Map<S, List<I>> sections = new LinkedHashMap<>();
        for (I item : source) {
            S key = getSectionKey(item);
            List<I> sectionItems = sections.get(key);
            if (sectionItems == null) {
                sectionItems = new ArrayList<>();
                sections.put(key, sectionItems);
            }
            sectionItems.add(item);
        }
        List<S> keys = new ArrayList<>(sections.keySet());
        Collections.sort(keys, this::compareSections);
        List<Row<S, I>> result = new ArrayList<>();
        for (S key : keys) {
            List<I> sectionItems = sections.get(key);
            // Sorts each section's list in place, using the section's key for compareItems.
            Collections.sort(sectionItems, (a, b) -> compareItems(key, a, b));
            // The header goes before the section's items, so with k1 enabled the rows are [k1
            // header, a, c, b].
            if (isSectionEnabled(key)) {
                result.add(new Row<>(key, null));
            }
            for (I item : sectionItems) {
                result.add(new Row<>(key, item));
            }
        }
        return result;
    }
    // endregion

    // region RecyclerView.Adapter
    @Override
    public int getItemCount() {
        return isShowingNoContent() ? 1 : rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount reports one row here, so only position 0 reaches this branch.
        if (isShowingNoContent()) {
            return getNoContentViewType();
        }
        Row<S, I> row = rows.get(position);
        // Headers always use TYPE_HEADER, so a section view type equal to 1 would share holders
        // with headers.
        return row.item == null ? TYPE_HEADER : getSectionViewType(row.key);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent.getContext(), parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The no-content row has no Row entry, so only the position is passed.
        if (isShowingNoContent()) {
            holder.bind(position);
            return;
        }
        Row<S, I> row = rows.get(position);
        // Holders that are neither HeaderHolder nor ItemHolder are not bound at all for content
        // rows.
        if (holder instanceof RecyclerAdapter.HeaderHolder) {
            ((HeaderHolder) holder).bind(position, row.key);
        } else if (holder instanceof RecyclerAdapter.ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The fields are set before bind so that bind and onClick can read them through
            // getItem and getSectionKey.
            itemHolder.item = row.item;
            itemHolder.sectionKey = row.key;
            itemHolder.bind(position, row.key, row.item);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are delivered only to item holders outside the no-content state; every other
        // case falls back to a full bind.
        if (payloads.isEmpty() || !(holder instanceof RecyclerAdapter.ItemHolder) || isShowingNoContent()) {
            onBindViewHolder(holder, position);
            return;
        }
        Row<S, I> row = rows.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.item = row.item;
        itemHolder.sectionKey = row.key;
        itemHolder.bind(position, row.key, row.item, payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseHolder holder) {
        // Holder hooks let subclasses start and stop per-row work as rows enter and leave the
        // window.
        holder.attach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseHolder holder) {
        holder.detach();
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder holder) {
        // Called before the holder is reused, so anything bind set up should be released here.
        holder.unbind();
    }
    // endregion

    // region Holders
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        /** Binds a row that has no item (a header or the no-content row); empty by default. */
        public void bind(int position) {
        }

        /** The row's view was attached to the window. */
        public void attach() {
        }

        /** The row's view was detached from the window. */
        public void detach() {
        }

        /** The holder is recycled; release what bind set up. */
        public void unbind() {
        }
    }

    /** Header row of a section; also a plain holder for rows without an item (empty, loading). */
    public class HeaderHolder extends BaseHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position, S sectionKey) {
            bind(position);
        }
    }

    /** Item row; item and sectionKey are those of the last bind. */
    public abstract class ItemHolder extends BaseHolder {
        protected I item;
        protected S sectionKey;

        public ItemHolder(View itemView) {
            super(itemView);
            // The listener is set once, when the holder is created; onClick runs against whichever
            // item was bound last.
            itemView.setOnClickListener(v -> onClick());
        }

        public I getItem() {
            return item;
        }

        public S getSectionKey() {
            return sectionKey;
        }

        public abstract void bind(int position, S sectionKey, I item);

        public void bind(int position, S sectionKey, I item, List<Object> payloads) {
            bind(position, sectionKey, item);
        }

        public void onClick() {
        }
    }
    // endregion

    private static final class Row<S, I> {
        final S key;
        final I item;

        Row(S key, I item) {
            this.key = key;
            this.item = item;
        }
    }

    private final class RowDiff extends DiffUtil.Callback {
        private final List<Row<S, I>> oldRows;
        private final List<Row<S, I>> newRows;

        RowDiff(List<Row<S, I>> oldRows, List<Row<S, I>> newRows) {
            this.oldRows = oldRows;
            this.newRows = newRows;
        }

        @Override
        public int getOldListSize() {
            return oldRows.size();
        }

        @Override
        public int getNewListSize() {
            return newRows.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            Row<S, I> o = oldRows.get(oldPosition);
            Row<S, I> n = newRows.get(newPosition);
            if (o.item == null || n.item == null) {
                // A header matches only another header with an equal key, and a header never
                // matches an item row.
                return o.item == n.item && o.key.equals(n.key);
            }
            return areItemsEqual(o.item, n.item, o.key, n.key);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            Row<S, I> o = oldRows.get(oldPosition);
            Row<S, I> n = newRows.get(newPosition);
            if (o.item == null || n.item == null) {
                // Two matching headers always count as unchanged, so the diff never rebinds a
                // header whose key is unchanged.
                return o.item == n.item;
            }
            return areContentsEqual(o.item, n.item, o.key, n.key);
        }

        @Override
        public Object getChangePayload(int oldPosition, int newPosition) {
            Row<S, I> o = oldRows.get(oldPosition);
            Row<S, I> n = newRows.get(newPosition);
            if (o.item == null || n.item == null) {
                // Headers never get a payload, which matches the payload overload sending header
                // holders to a full bind.
                return null;
            }
            return createChangePayload(o.item, n.item, o.key, n.key);
        }
    }
}
