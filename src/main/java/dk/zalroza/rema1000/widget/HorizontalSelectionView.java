/*
 * A horizontal RecyclerView in which the item at the view's center is the selected one. The item
 * width comes from setChildWidth, or is measured from the first child once it is sized; until then
 * scroll requests are queued and the edge padding is provisional. SpacingDecoration pads the first
 * and last items by edgePadding so each can reach the center. onScrolled turns the scroll offset
 * into an index for the SelectionAdapter, which posts the change and rebinds holders with a
 * "selected" payload. When scrolling stops, the list snaps to the centered child, and item clicks
 * scroll through selectAndScroll.
 */
package dk.zalroza.rema1000.widget;

import adapter.BindableViewHolder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewUtils;

import app.util2.Task;

import java.util.List;

/**
 * Horizontal list whose item at the center is the selected one. Drags by the user are reported
 * to a {@link UserInteractionListener}.
 */
public class HorizontalSelectionView extends RecyclerView {
    /**
     * Width of one item in pixels, taken to be the same for all items. While it is 0,
     * scrollToPosition is deferred and onScrolled does not update the selection.
     */
    private float childWidth;
    private final LinearLayoutManager layoutManager;
    private float viewCenter;
    /**
     * Left inset of the first item and right inset of the last: half the view width minus half an
     * item width, so an end item can sit centered. A 1000 px view with 200 px items gives 400.
     */
    private int edgePadding;

    private SelectionAdapter selectionAdapter;
    private UserInteractionListener selectionListener;
    private boolean dragging;
    /**
     * Stops the first-child size callback from being registered again on later scroll events
     * before it has fired. onFirstChildLaidOut clears it.
     */
    private boolean initialized = false;
    // Scroll waiting until the child width is known
    private Task pendingScroll;

    public HorizontalSelectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edgePadding = 0;
        dragging = false;
        setClipToPadding(false);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        addItemDecoration(new SpacingDecoration());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Outside the layout editor a plain Adapter is rejected so that selectionAdapter is always
        // set. Java chooses the SelectionAdapter overload only when the argument's static type is
        // SelectionAdapter; a SelectionAdapter typed as Adapter still lands here and throws.
        if (!isInEditMode()) {
            throw new RuntimeException("Please use setAdapter(HorizontalSelectionView.Adapter) instead");
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputed only when the size changes. If childWidth is still 0 at that point,
        // edgePadding becomes half the width, and onFirstChildLaidOut corrects it later.
        if (changed) {
            viewCenter = getWidth() * 0.5f;
            edgePadding = (int) (getWidth() * 0.5f - (childWidth * 0.5f));
        }
    }

    /**
     * Get the current number of pixels scrolled from the start of the list
     *
     * @return int
     */
    private int getScrollOffset() {
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return 0;
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstVisibleItem);
        if (firstView == null) {
            return 0;
        }
        float centerOffset = firstView.getLeft();
        // viewOffset is the left edge of an item centered in the view, which equals edgePadding,
        // so item 0 at its resting place gives an offset of 0. Example with viewCenter 500 and
        // childWidth 200: first visible item 2 with its left at 300 gives 400 - 300 + 400 = 500.
        float viewOffset = (viewCenter - childWidth * 0.5f);

        return (int) (viewOffset - centerOffset + (firstVisibleItem * childWidth));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // While the child width is unknown, wait for the first child to be sized
        if (childWidth == 0f && getChildCount() > 0 && !initialized) {
            View child = getChildAt(0);
            initialized = ViewUtils.runWhenSized(child, () -> onFirstChildLaidOut(child));
        }

        if (selectionAdapter == null) {
            return;
        }
        if (childWidth > 0) {
            float scrollOffset = getScrollOffset();
            // Adding half an item rounds to the nearest index. With 200 px items, offset 500 gives
            // (500 + 100) / 200 = 3, and offset 499 gives 2.
            int selectedItem = (int) ((scrollOffset + (0.5f * childWidth)) / childWidth);
            if (selectedItem != selectionAdapter.getSelectedPosition()) {
                selectionAdapter.updateSelectedPosition(selectedItem);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case SCROLL_STATE_IDLE:
                // dragging is set by finger drags and also by selectAndScroll. onScrollEnded
                // therefore also fires after a click-driven scroll, even though no onScrollStarted
                // came before it.
                if (dragging) {
                    dragging = false;
                    if (selectionListener != null) {
                        selectionListener.onScrollEnded(HorizontalSelectionView.this);
                    }
                }
                // Every idle state snaps, whether the scroll came from a drag, a fling or code, so
                // the list comes to rest with the child covering the center moved to the center.
                snapToNearestChild();
                break;
            case SCROLL_STATE_DRAGGING:
                dragging = true;
                if (selectionListener != null) {
                    selectionListener.onScrollStarted(HorizontalSelectionView.this);
                }
                break;

        }
    }

    /**
     * Sets the adapter and selects its first item
     *
     * @param adapter SelectionAdapter
     */
    public void setAdapter(SelectionAdapter adapter) {
        super.setAdapter(adapter);
        selectionAdapter = adapter;

        if (adapter != null) {
            // Index 0 is selected right away, but through the adapter's handler, so
            // onItemSelected(0) runs in a later message.
            adapter.updateSelectedPosition(0);
        }
    }

    public void setChildWidth(float childWidth) {
        this.childWidth = childWidth;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setUserInteractionListener(UserInteractionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Scrolls the child that lies under the center of the view to the center.
     */
    private void snapToNearestChild() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            float childCenter = v.getX() + v.getWidth() * 0.5f;
            float distanceToCenter = childCenter - viewCenter;

            // The first child that covers the center line wins. With viewCenter 500, a 200 px
            // child at x 420 has its center at 520; the distance of 20 is within 100, so the list
            // scrolls by 20 px.
            if (Math.abs(distanceToCenter) <= v.getWidth() * 0.5f) {
                smoothScrollBy(Math.round(distanceToCenter), 0);
                break;
            }
        }
    }

    /**
     * Scroll to position; deferred while {@link #childWidth} is unknown
     */
    public void scrollToPosition(int position, boolean smooth) {
        if (childWidth == 0) {
            // Only the latest request is kept. It runs from onFirstChildLaidOut once the width has
            // been measured.
            pendingScroll = () -> scrollToPositionDeferred(position, smooth);
            return;
        }

        float targetOffset = position * childWidth;
        int scrollOffset = getScrollOffset();
        // Example: position 3 with 200 px items targets 600, so from offset 200 the list scrolls
        // 400 px.
        int distance = (int) (targetOffset - scrollOffset);
        if (distance != 0) {
            if (smooth) {
                stopScroll();
                smoothScrollBy(distance, 0);
            } else {
                scrollBy(distance, 0);
            }
        } else {
            // With no distance to cover, no scroll event will follow, so the selection is set here
            // directly.
            selectionAdapter.updateSelectedPosition(position);
        }
    }

    // Scroll to position at time of first child being laid out
    private void scrollToPositionDeferred(int position, boolean smooth) {
        scrollToPosition(position, smooth);
    }

    private void selectAndScroll(int position) {
        // Set before scrolling so that the idle state after this programmatic scroll clears it and
        // reports onScrollEnded.
        dragging = true;
        scrollToPosition(position, true);
        if (childWidth > 0 && getScrollState() == SCROLL_STATE_IDLE) {
            // No scroll started, so no idle state will follow to clear the flag.
            dragging = false;
        }
    }

    private void notifyDataChanged() {
        selectionAdapter.notifyDataSetChanged();
    }

    // At this point the first child is sized, so its width can be read
    private void onFirstChildLaidOut(View child) {
        initialized = false;
        childWidth = child.getWidth();
        edgePadding = (int) (getWidth() * 0.5f - (childWidth * 0.5f));

        if (pendingScroll != null) {
            pendingScroll.execute();
            pendingScroll = null;
        }

        // Posted so the items are rebound after the current layout pass and laid out again with
        // the corrected edge padding.
        post(this::notifyDataChanged);
    }

    public interface UserInteractionListener {
        void onScrollStarted(HorizontalSelectionView view);

        void onScrollEnded(HorizontalSelectionView view);
    }

    public static abstract class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {
        /**
         * Bound to the looper of the thread that creates the adapter, so selection notifications
         * run as later messages on that thread.
         */
        final Handler handler = new Handler();
        private HorizontalSelectionView selectionView;
        private SelectionViewHolder selectedHolder;

        private int selectedPosition;
        /**
         * Reads selectedPosition when it runs, not when it was posted. Several quick updates each
         * post it, and every run reports the latest index.
         */
        final Runnable selectionNotifier = new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(selectedPosition, "selected");
                onItemSelected(selectedPosition);
            }
        };

        public abstract void onItemSelected(int position);

        private void setSelectedHolder(SelectionViewHolder holder) {
            // The old holder is deselected only when the holder changes. onSelected runs every
            // time, so rebinding the same holder applies its selected state again.
            if (holder != this.selectedHolder) {
                if (this.selectedHolder != null) {
                    this.selectedHolder.onDeselected();
                }
                this.selectedHolder = holder;
            }
            holder.onSelected();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Because of this cast, the adapter can only be attached to a HorizontalSelectionView;
            // any other RecyclerView causes a ClassCastException.
            selectionView = ((HorizontalSelectionView) recyclerView);
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, int position) {
            bindSelectionHolder(holder, position);
        }

        public void bindSelectionHolder(SelectionViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, int position, List<Object> payloads) {
            bindSelectionPayload(holder, position, payloads);
        }

        public void bindSelectionPayload(SelectionViewHolder holder, int position, List<Object> payloads) {
            // If empty then do default
            if (payloads.isEmpty()) {
                // The base implementation forwards to the two-argument onBindViewHolder, so a bind
                // without payloads reaches bindSelectionHolder and does a full bind.
                super.onBindViewHolder(holder, position, payloads);
                // Otherwise hand the payloads to the holder
            } else {
                holder.bindWithPayloads(position, payloads);
            }
        }

        public void resetSelection() {
            // Unlike updateSelectedPosition, this sets the index and calls onItemSelected right
            // away. The rebind caused by notifyDataSetChanged happens at the next layout and
            // already sees index 0.
            notifyDataSetChanged();
            selectedPosition = 0;
            onItemSelected(0);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private void updateSelectedPosition(int position) {
            selectedPosition = position;
            handler.post(selectionNotifier);
        }

        public abstract class SelectionViewHolder extends BindableViewHolder {
            public SelectionViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this::onItemClicked);
            }

            private void onItemClicked(View v) {
                // getAdapterPosition is negative while the adapter has pending changes for this
                // holder. Such clicks are ignored, as are clicks before the adapter is attached.
                int position = getAdapterPosition();
                if (position >= 0 && selectionView != null) {
                    selectionView.selectAndScroll(position);
                }
            }

            protected abstract void onBindSelection(int position);

            /**
             * Called when this view is set as the current selected view
             */
            protected abstract void onSelected();

            protected abstract void onDeselected();

            @Override
            public final void bind(int pos) {
                onBindSelection(pos);
                // A full bind decides selection from selectedPosition, so a recycled holder comes
                // back deselected unless it lands on the selected index.
                if (pos == selectedPosition) {
                    setSelectedHolder(this);
                } else {
                    onDeselected();
                }
            }

            @Override
            public void bindWithPayloads(int pos, List payloads) {
                // Only the "selected" payload posted by selectionNotifier is handled; other
                // payloads leave the holder unchanged.
                if (payloads.contains("selected")) {
                    SelectionAdapter.this.setSelectedHolder(this);
                }
            }
        }
    }

    /**
     * An inner class, not static, so it reads the current edgePadding every time offsets are
     * computed.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = edgePadding;
            } else {
                outRect.left = 0;
            }

            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.right = edgePadding;
            } else {
                outRect.right = 0;
            }

            // No spacing at the top and bottom
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
