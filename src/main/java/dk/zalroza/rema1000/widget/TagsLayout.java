/*
 * Lays out tag views as centered, wrapping rows inside a ConstraintLayout, with a TagAdapter that
 * creates the views and tracks their selected state. Calls go in this order: setAdapter, then
 * adapter.setTags, which builds one view per tag, wires click toggling and hands the views to
 * setTagViews. setTagViews measures each view against the current width, groups views into rows
 * greedily, and has chainTagRow constrain each row as a packed horizontal chain placed below the
 * first view of the previous row. If the layout has no width yet, the work waits for the first
 * global layout that reports one.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagsLayout
        extends ConstraintLayout {

    /**
     * Maps tags to their views; selection state lives only in each view's isSelected flag.
     */
    public abstract static class TagAdapter {

        /**
         * Keyed by the tag objects themselves, so equal tags share one entry, and the later view
         * replaces the earlier one.
         */
        private final Map<Object, View> tagViews = new HashMap<>();
        private List<?> tags;

        /**
         * Set through setAdapter, which must happen before setTags, because setTags passes this
         * layout to createTagView and applyTagViews.
         */
        private TagsLayout layout;

        public abstract View createTagView(TagsLayout layout, Object tag);


        /**
         * Called after a tap has already flipped the view's selected flag; selected is the new
         * state.
         */
        public void onTagSelectionChanged(TagsLayout layout, View tagView, Object tag, boolean selected) {
            // empty by default
        }


        static void attach(TagAdapter adapter, TagsLayout layout) {
            adapter.setLayout(layout);
        }


        private void setLayout(TagsLayout layout) {
            this.layout = layout;
        }


        /**
         * Walks the tags in list order, so the result keeps the caller's order, and returns an
         * empty list before setTags. The cast is unchecked, so T must match the element type given
         * to setTags.
         */
        @SuppressWarnings("unchecked")
        public <T> List<T> getSelectedTags() {
            if (tags != null) {
                final List<T> selectedTags = new ArrayList<T>();
                for (Object tag : tags) {
                    final View tagView = tagViews.get(tag);
                    if (tagView != null && tagView.isSelected()) {
                        selectedTags.add((T)tag);
                    }
                }
                return selectedTags;
            }
            else {
                return Collections.emptyList();
            }
        }


        /**
         * An unknown tag, or any tag before setTags, reports false.
         */
        public boolean isTagSelected(Object tag) {
            final View tagView = tagViews.get(tag);
            return tagView != null && tagView.isSelected();
        }


        /**
         * Replaces earlier tags: the map is cleared here, and setTagViews removes the old views
         * before adding these. The list is kept by reference and read again by getSelectedTags.
         */
        public void setTags(List<?> tags) {
            tagViews.clear();
            this.tags = tags;

            // create and setup tag views
            final List<View> tagViewList = new ArrayList<View>(tags.size());
            for (Object tag : tags) {
                final View tagView = createTagView(layout, tag);
                // Each click goes through onTagClicked, which toggles the view and then notifies
                // onTagSelectionChanged.
                tagView.setOnClickListener((clickView) -> onTagClicked(tag, clickView));

                tagViewList.add(tagView);
                tagViews.put(tag, tagView);
            }
            TagsLayout.applyTagViews(layout, tagViewList);
        }


        private void onTagClicked(Object tag, View tagView) {
            final boolean newState = !tagView.isSelected();
            tagView.setSelected(newState);
            onTagSelectionChanged(layout, tagView, tag, newState);
        }

    } // TagAdapter


    /**
     * verticalSpacing is the gap between rows. horizontalSpacing is the gap between tags in a row
     * and also counts in the row-break test.
     */
    private int verticalSpacing;
    private int horizontalSpacing;


    public TagsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * default1 serves as both the wrapper's theme resource and the default style for the attribute
     * lookup; both spacings default to 0.
     */
    public TagsLayout(Context context, AttributeSet attrs, int default1) {
        super(new ContextThemeWrapper(context, default1), attrs, default1);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TagsLayout, 0, default1);
        setVerticalSpacing(a.getDimensionPixelSize(StyleableIds.TagsLayout_verticalSpacing, 0));
        setHorizontalSpacing(a.getDimensionPixelSize(StyleableIds.TagsLayout_horizontalSpacing, 0));
        a.recycle();

        // Only in the layout editor, two sample text tags are shown so the preview is not empty.
        if(isInEditMode()) {
            TagAdapter adapter = new TagAdapter() {
                @Override
                public View createTagView(TagsLayout layout, Object tag) {
                    return createTextView(layout, (String)tag);
                }

                public View createTextView(TagsLayout layout, String tag) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.BLACK);
                    textView.setText(tag);
                    return textView;
                }
            };
            setAdapter(adapter);
            adapter.setTags(Arrays.asList(new String[]{"First","Second"}));
        }
    }


    /**
     * Static bridge that lets the adapter and the deferred layout listener reach the private
     * setTagViews.
     */
    static void applyTagViews(TagsLayout layout, List<View> tagViews) {
        layout.setTagViews(tagViews);
    }


    /**
     * Constrains one row. groupAnchor is PARENT_ID for the first row and otherwise the id of the
     * previous row's first view; bottom marks the last row. The list must hold at least one view.
     */
    private void chainTagRow(ConstraintSet constraintSet, List<View> tagViews, int groupAnchor, boolean bottom) {
        final int tagViewCount = tagViews.size();
        final int[] tagViewIds = new int[tagViewCount];
        for (int index = 0; index < tagViews.size(); index++) {
            tagViewIds[index] = tagViews.get(index).getId();
        }

        // One view cannot form a chain, so it is centered instead; two or more views form a packed
        // chain between parent start and end, which centers the whole row.
        if (tagViewCount < 2) {
            constraintSet.centerHorizontallyRtl(tagViewIds[0], ConstraintSet.PARENT_ID);
        }
        else {
            // horizontal constraints
            constraintSet.createHorizontalChainRtl(ConstraintSet.PARENT_ID, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END, tagViewIds, null, ConstraintSet.CHAIN_PACKED);
        }

        // vertical constraints
        final boolean isGroupAnchorParent = groupAnchor == ConstraintSet.PARENT_ID;
        for (int index = 0; index < tagViewCount; index++) {
            final int viewId = tagViewIds[index];
            if (index == 0) {
                // The row's first view anchors the row: to the parent top for the first row,
                // otherwise below the previous row's first view.
                constraintSet.connect(viewId, ConstraintSet.TOP, groupAnchor, isGroupAnchorParent ? ConstraintSet.TOP : ConstraintSet.BOTTOM);

                if(!bottom) {
                    // For every row but the last, the anchor's bottom is connected to this row's
                    // first view, linking the anchors down the rows.
                    constraintSet.connect(groupAnchor, ConstraintSet.BOTTOM, viewId, ConstraintSet.TOP);
                }
                else {
                    // The last row's first view is pinned to the parent bottom.
                    constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                }

                // The vertical spacing goes between rows only, not above the first row.
                if (!isGroupAnchorParent) {
                    constraintSet.setMargin(tagViewIds[index], ConstraintSet.TOP, verticalSpacing);
                }
            }
            else {
                // The other views are centered on the first view's vertical midpoint, so taller or
                // shorter tags line up with it.
                constraintSet.centerVertically(viewId, tagViewIds[0], ConstraintSet.TOP, 0, tagViewIds[0], ConstraintSet.BOTTOM, 0, 0.5F);

                // margin between tags horizontally is the horizontal spacing
                constraintSet.setMargin(tagViewIds[index], ConstraintSet.START, horizontalSpacing);
            }
        }
    }


    /**
     * Needs a nonzero width to decide where rows break.
     */
    private void setTagViews(List<View> tagViews) {
        final int width = getWidth();
        if (width == 0) {
            // The view has no width yet, so the rows cannot be calculated now.

            // Register a layout listener to perform the layout as soon as
            // the view has a width
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The width is checked again because a global layout pass may come before the
                    // view is sized; the listener removes itself, so the layout runs once.
                    if (getWidth() > 0) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        applyTagViews(TagsLayout.this, tagViews);
                    }
                }
            });
            return;
        }

        // Prepare the layout and calculate tag view groups to populate
        removeAllViews();
        for(View child : tagViews) {
            // ConstraintSet addresses views by id, so views without one get a generated id.
            if(child.getId() == View.NO_ID) {
                child.setId(ViewCompat.generateViewId());
            }
            // Measured with an AT_MOST width and an unspecified height, only to learn each tag's
            // width for the row breaking below.
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            addView(child);
        }
        // Starts from the constraints currently held by the newly added children.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        final int tagViewCount = tagViews.size();
        List<View> tagGroup = new ArrayList<>();
        int width1 = 0;
        // 0 equals ConstraintSet.PARENT_ID, so the first row anchors to the parent.
        int groupAnchor = 0;
        for (int index = 0; index < tagViewCount; index++) {
            View tagView = tagViews.get(index);
            int tagWidth = tagView.getMeasuredWidth();

            // if the tag does not fit, the current row is chained
            // and the tag becomes the first view of the next row
            if (!tagGroup.isEmpty() && tagWidth + width1 + horizontalSpacing >= width) {
                // With width 300, horizontalSpacing 10 and tags of 120, 120 and 100, width1 is 250
                // after two tags; 100 + 250 + 10 = 360 >= 300, so the third tag opens a new row. A
                // row's first tag is never tested, so an over-wide tag still gets a row of its
                // own.
                chainTagRow(constraintSet, tagGroup, groupAnchor, false);
                // The finished row's first view becomes the anchor for the next row.
                groupAnchor = tagGroup.get(0).getId();
                tagGroup.clear();

                width1 = 0;
            }
            // Spacing counts only between tags, not before a row's first tag.
            width1 += tagGroup.isEmpty() ? tagWidth : tagWidth + horizontalSpacing;
            tagGroup.add(tagView);

            // the last tag determines how we finalize the layout
            if (index == tagViewCount - 1) {
                // An empty tag list never reaches this call, so it adds no row constraints.
                chainTagRow(constraintSet, tagGroup, groupAnchor, true);
            }
        }

        // Apply constraints
        constraintSet.applyTo(this);
    }


    /**
     * Only attaches the adapter; nothing is shown until adapter.setTags runs.
     */
    public void setAdapter(TagAdapter tagAdapter) {
        TagAdapter.attach(tagAdapter, this);
    }


    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }


    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

} // TagsLayout
