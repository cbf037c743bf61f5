/*
 * Hint cell that demonstrates a swipe onto a remove button. After the base show and slide-out, it
 * moves the icon to 0.88 of the width and then bounces it, each after 200 ms. The drag ratio comes
 * from the dismiss threshold of the -1 action, or 0 when there is none. Tapping remove reports
 * onDismissed.
 */
package app.obtanix;

import app.dragview.DragView;
import language.LanguageCenter;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;
import app.swipe.ContextHolder;
import app.swipeaction.SwipeButtonAction;

import android.view.LayoutInflater;
import android.view.View;

public class LongSwipeHintCell extends AnimatedSwipeHintCell {
    public LongSwipeHintCell(int autoHideDelay, DismissListener dismissListener) {
        super(autoHideDelay, dismissListener);
    }

    private void animateHalfSwipe() {
        // Example: on a 1000 px wide drag view the icon ends at x 880.
        animateSwipeAway(0.88f);
    }

    @Override
    protected void addSteps() {
        addStep(200, this::animateHalfSwipe);
        addStep(200, this::animateBounce);
    }

    @Override
    protected float getDragRatio() {
        // Reads the action the base created for direction -1, which is the remove button built
        // below.
        ContextHolder swipeButton = getAction(-1);
        if (swipeButton != null) {
            return swipeButton.getDismissThreshold();
        }
        return 0;
    }

    @Override
    public View createView(DragView container) {
        return LayoutInflater.from(container.getContext()).inflate(LayoutIds.cellSwipeHintLong, container, false);
    }

    @Override
    protected ContextHolder createAction(DragView parent, int direction) {
        switch (direction) {
            case -1:
                return new SwipeButtonAction(parent,
                        LanguageCenter.getInstance().getString(ResourceIds2.removeLabel, ResourceIds2.removeLabelAlt),
                        ColorRes.deleteBackground, this::onDismissClicked);
            default:
                break;
        }
        return null;
    }

    private void onDismissClicked(View v) {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }
}
