/*
 * Subclasses hold their own backing lists; updateWithDiff rewrites such a list in place and then
 * sends position-shifted notifications, so the data and the RecyclerView agree. Bind and window
 * callbacks pass straight to the holder, and recyclerView is set only between attach and detach.
 */
package app.recycler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose holders bind themselves by position. It keeps the RecyclerView it is attached to
 * and the listener the screen gave it.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The screen that receives this adapter's events.
     */
    public interface Listener {
        void onItemsLoaded(boolean hasItems);
    }

    protected final Context context;
    protected Listener listener;
    protected RecyclerView recyclerView;

    public BaseAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the content of current with updated and notifies the rows that changed, shifted down
     * by offset (rows above the list).
     */
    protected <T> void updateWithDiff(List<T> current, List<T> updated, int offset) {
        // Copy taken before current is cleared below, so the callback keeps comparing against the
        // old contents.
        List<T> old = new ArrayList<>(current);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return updated.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Rows match when their elements are equal, so T needs a meaningful equals, and
                // null elements in the old list are not allowed because equals is called on them.
                return old.get(oldPosition).equals(updated.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // Matched rows always count as unchanged, so the diff produces no onChanged and
                // does not rebind matched rows.
                return true;
            }
        });
        // The list is swapped before dispatch, so when RecyclerView reacts to the notifications
        // the adapter already serves the new items.
        current.clear();
        current.addAll(updated);
        diff.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // Example: with offset 1 for a single header row, an insert of 2 at list position
                // 0 becomes adapter positions 1 and 2.
                notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position + offset, count, payload);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Valid only while attached; detach sets it back to null, so subclasses must null-check
        // it.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onDetach();
    }
}
