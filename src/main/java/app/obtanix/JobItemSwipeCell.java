/*
 * Uses a supplied JobItemCell as the swipe content, with two actions. Swiping -1 reveals a remove
 * button that reports onDelete, and swiping 1 is a dismiss action that reports onSwipeConfirmed
 * once completed. Attaching to an attached container resets it with zero delay.
 */
package app.obtanix;

import app.dragview.DragView;
import language.LanguageCenter;
import app.resources.ColorRes;
import app.resources.ResourceIds2;
import app.swipe.ContextHolder;
import app.swipe.SwipeCell;
import app.swipe.SwipeDismissModule;
import app.swipeaction.SwipeButtonAction;
import app.swipeaction.SwipeDismissAction;

import android.view.View;

import dk.zalroza.rema1000.app.cell.JobItemCell;

public class JobItemSwipeCell extends SwipeCell {
    private final JobItemCell jobItemView;
    private final JobItemListener listener;

    public JobItemSwipeCell(JobItemCell view, JobItemListener listener) {
        jobItemView = view;
        this.listener = listener;
    }

    private void onRemoveClicked(View button) {
        if (listener != null) {
            listener.onDelete();
        }
    }

    public JobItemCell getJobItemView() {
        return jobItemView;
    }

    @Override
    public View createView(DragView container) {
        // Returns the instance passed to the constructor on every call instead of inflating a new
        // view.
        return jobItemView;
    }

    @Override
    public void onAttached(DragView container) {
        if (container.isAttached()) {
            resetAfter(0);
        }
    }

    @Override
    protected ContextHolder createAction(DragView parent, int direction) {
        switch (direction) {
            case -1:
                return new SwipeButtonAction(parent,
                        LanguageCenter.getInstance().getString(ResourceIds2.removeLabel, ResourceIds2.removeLabelAlt),
                        ColorRes.deleteBackground, this::onRemoveClicked);
            case 1:
                return new SwipeDismissAction(parent,
                        LanguageCenter.getInstance().getString(ResourceIds2.confirmLabel, ResourceIds2.confirmLabelAlt),
                        ColorRes.confirmBackground,
                        new SwipeDismissModule.DismissListener() {
                            @Override
                            public void onDismissStart(SwipeDismissModule action) {}

                            @Override
                            public void onDismissed(SwipeDismissModule action) {
                                // Calls the listener without a null check, so this path needs a
                                // non-null listener.
                                listener.onSwipeConfirmed();
                            }
                        });
            default:
                break;
        }
        return null;
    }

    public interface JobItemListener {
        void onDelete();
        void onSwipeConfirmed();
    }
}
