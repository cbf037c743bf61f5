/*
 * Moves up to four optional guidelines of a ConstraintLayout so content clears window insets, and
 * can fill the strip past the top or bottom guideline with a colored spacer. applyInsets turns one
 * insets snapshot into four offsets. Each setter skips a missing guideline or an unchanged value,
 * stores the offset, rewrites the guideline through ConstraintTransitions without animation and
 * requests a layout. The spacer is created on the first setSpacerColor call and removed by
 * removeSpacerView. ContentPaddingProvider turns the same insets into view padding.
 */
package app.ui;

import app.resources.ResourceIds;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;

import io.reactivex.disposables.CompositeDisposable;

public class GuidelineInsetsController
{
    /**
     * Any of these is null when the layout has no view with the matching id; each use checks for
     * that first.
     */
    private final Guideline beginGuideline, topGuideline, bottomGuideline, endGuideline;
    private final ConstraintLayout layout;
    private View spacerView;

    /**
     * Last offsets applied. They start at 0, so a first inset of 0 causes no update, and the
     * guideline keeps its layout-file position until a non-zero value arrives.
     */
    private int beginOffset = 0;
    private int topOffset = 0;
    private int bottomOffset = 0;
    private int endOffset = 0;

    public GuidelineInsetsController(ConstraintLayout constraintLayout)
    {
        this.layout = constraintLayout;
        this.beginGuideline = layout.findViewById(ResourceIds.guidelineBegin);
        this.topGuideline = layout.findViewById(ResourceIds.guidelineTop);
        this.bottomGuideline = layout.findViewById(ResourceIds.guidelineBottom);
        this.endGuideline = layout.findViewById(ResourceIds.guidelineEnd);
    }

    private void addSpacerView()
    {
        this.spacerView = new View(layout.getContext());
        this.spacerView.setId(ViewCompat.generateViewId());
        // A width and height of 0 mean match-constraint in ConstraintLayout, so the spacer's size
        // comes entirely from the constraints added next.
        layout.addView(this.spacerView, new ConstraintLayout.LayoutParams(0, 0));

        ConstraintTransitions.applyWithTransition(layout, this::applySpacerConstraints);
    }

    private void applySpacerConstraints(ConstraintSet constraintSet, ConstraintTransitions.TransitionOptions options)
    {
        int spacerId = this.spacerView.getId();
        // With a top guideline, the spacer spans the full width from that guideline down to the
        // parent's bottom. Otherwise, with a bottom guideline, it spans the full height from that
        // guideline to the parent's end. With neither, it gets no constraints.
        if (topGuideline != null)
        {
            constraintSet.centerHorizontally(spacerId, ConstraintSet.PARENT_ID);
            constraintSet.connect(spacerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(spacerId, ConstraintSet.TOP, getTopGuidelineId(), ConstraintSet.TOP);
        }
        else if (bottomGuideline != null)
        {
            constraintSet.centerVertically(spacerId, ConstraintSet.PARENT_ID);
            constraintSet.connect(spacerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(spacerId, ConstraintSet.START, getBottomGuidelineId(), ConstraintSet.START);
        }
    }

    private void applyTopOffset(int offset, ConstraintSet constraintSet, ConstraintTransitions.TransitionOptions options)
    {
        constraintSet.setGuidelineEnd(topGuideline.getId(), offset);
    }

    private void applyBottomOffset(int offset, ConstraintSet constraintSet, ConstraintTransitions.TransitionOptions options)
    {
        constraintSet.setGuidelineEnd(bottomGuideline.getId(), offset);
    }

    private void applyEndOffset(int offset, ConstraintSet constraintSet, ConstraintTransitions.TransitionOptions options)
    {
        constraintSet.setGuidelineEnd(endGuideline.getId(), offset);
    }

    private void applyBeginOffset(int offset, ConstraintSet constraintSet, ConstraintTransitions.TransitionOptions options)
    {
        constraintSet.setGuidelineBegin(beginGuideline.getId(), offset);
    }

    private void setTopOffset(final int offset)
    {
        if (topGuideline != null && offset != topOffset)
        {
            this.topOffset = offset;
            // TransitionOptions stays at its defaults here, so the new offset is applied
            // immediately with no animation.
            ConstraintTransitions.applyWithTransition(layout, (constraintSet, options) -> applyTopOffset(offset, constraintSet, options));
            layout.requestLayout();
        }
    }

    private void setBottomOffset(final int offset)
    {
        if (bottomGuideline != null && offset != bottomOffset)
        {
            this.bottomOffset = offset;
            ConstraintTransitions.applyWithTransition(layout, (constraintSet, options) -> applyBottomOffset(offset, constraintSet, options));
            layout.requestLayout();
        }
    }

    private void setEndOffset(final int offset)
    {
        if (endGuideline != null && offset != endOffset)
        {
            this.endOffset = offset;
            ConstraintTransitions.applyWithTransition(layout, (constraintSet, options) -> applyEndOffset(offset, constraintSet, options));
            layout.requestLayout();
        }
    }

    private void setBeginOffset(final int offset)
    {
        if (beginGuideline != null && offset != beginOffset)
        {
            this.beginOffset = offset;
            ConstraintTransitions.applyWithTransition(layout, (constraintSet, options) -> applyBeginOffset(offset, constraintSet, options));
            layout.requestLayout();
        }
    }

    public void setSpacerColor(int color)
    {
        if (this.spacerView == null)
            addSpacerView();
        this.spacerView.setBackgroundColor(color);
    }

    public int getTopOffset()
    {
        return topOffset;
    }

    public int getTopGuidelineId()
    {
        // 0 stands for an absent guideline.
        return topGuideline != null ? topGuideline.getId() : 0;
    }

    public int getBottomGuidelineId()
    {
        return bottomGuideline != null ? bottomGuideline.getId() : 0;
    }

    public int getBeginOffset()
    {
        return beginOffset;
    }

    /** The bottom guideline's current offset (the bottom inset last applied). */
    public int getBottomInset()
    {
        return bottomOffset;
    }

    public void applyInsets(WindowInsetsTracker.WindowInsetsInfo windowInsets)
    {
        setBeginOffset(windowInsets.statusBarInsets.top);
        // The top guideline follows the larger of the two. For example, a 48 px navigation bar and
        // a 300 px keyboard give 300, and this drops back to 48 once the keyboard hides.
        setTopOffset(Math.max(windowInsets.navigationBarInsets.bottomSize, windowInsets.imeInsets.height));
        setEndOffset(windowInsets.imeInsets.height);
        setBottomOffset(windowInsets.navigationBarInsets.sideSize);
    }

    public void removeSpacerView()
    {
        if (this.spacerView != null)
        {
            layout.removeView(this.spacerView);
            this.spacerView = null;
        }
    }

    /**
     * Helpers for a screen that owns an insets stream and a CompositeDisposable. Each call adds
     * one subscription to that composite, so disposing it stops the padding updates.
     */
    public interface ContentPaddingProvider
    {
        WindowInsetsTracker getInsetsStream();

        CompositeDisposable getSubscriptions();

        default void addContentMarginBottomPadding(final View view)
        {
            // The padding is read once, before any inset arrives, so each update adds insets to
            // this base rather than to the last result. With a 16 px base, a 48 px navigation bar
            // and a 300 px keyboard, the padding is 364, and 64 once the keyboard hides.
            final int padding = view.getPaddingBottom();
            getSubscriptions().add(getInsetsStream()
                    .observeInsets()
                    .subscribe(windowInsets -> applyBottomPadding(padding, view, windowInsets)));
            // Turning off clip-to-padding lets children draw through the padded area instead of
            // being cut off at it.
            if (view instanceof ViewGroup) ((ViewGroup) view).setClipToPadding(false);
        }

        default void addContentMarginTopPadding(final View view)
        {
            final int padding = view.getPaddingTop();
            // Only status-bar insets are used here. distinctUntilChanged drops snapshots whose
            // status-bar insets compare equal to the previous ones, so keyboard or navigation
            // changes cause no relayout.
            getSubscriptions().add(getInsetsStream()
                    .observeInsets()
                    .map(ContentPaddingProvider::selectInsets)
                    .distinctUntilChanged()
                    .subscribe(statusBarInsets -> applyTopPadding(padding, view, statusBarInsets)));
            if (view instanceof ViewGroup) ((ViewGroup) view).setClipToPadding(false);
        }

        private static void applyTopPadding(int padding, View view, WindowInsetsTracker.StatusBarInsets statusBarInsets)
        {
            final int newPadding = padding + statusBarInsets.top;
            view.setPaddingRelative(view.getPaddingStart(), newPadding, view.getPaddingEnd(), view.getPaddingBottom());
            view.requestLayout();
        }

        private static void applyBottomPadding(int padding, View view, WindowInsetsTracker.WindowInsetsInfo windowInsets)
        {
            final int newPadding = padding + windowInsets.imeInsets.height + windowInsets.navigationBarInsets.bottomSize;
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), newPadding);
            view.requestLayout();
        }

        private static WindowInsetsTracker.StatusBarInsets selectInsets(WindowInsetsTracker.WindowInsetsInfo windowInsets)
        {
            return windowInsets.statusBarInsets;
        }
    }
}
