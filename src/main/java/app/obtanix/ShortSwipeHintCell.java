/*
 * Hint cell demonstrating a short right swipe. A fixed drag ratio of 0.6 drives the base
 * slide-out, and this class adds no extra steps. The layout comes from cellSwipeHintShort.
 * Direction 1 is a dismiss action that reports onDismissed when it completes, and other directions
 * return null.
 */
package app.obtanix;

import app.dragview.DragView;
import language.LanguageCenter;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;
import app.swipe.ContextHolder;
import app.swipe.SwipeDismissModule;
import app.swipeaction.SwipeDismissAction;

import android.view.LayoutInflater;
import android.view.View;

public class ShortSwipeHintCell extends AnimatedSwipeHintCell {
    public ShortSwipeHintCell(int autoHideDelay, DismissListener listener) {
        super(autoHideDelay, listener);
    }

    @Override
    protected float getDragRatio() {
        // Positive, so onStart anchors the icon at the left margin. At a settle progress of 0.6
        // the tilt reaches (0.6/0.6)*20 = 20 degrees.
        return 0.6f;
    }

    @Override
    public View createView(DragView container) {
        return LayoutInflater.from(container.getContext()).inflate(LayoutIds.cellSwipeHintShort, container, false);
    }

    @Override
    protected ContextHolder createAction(DragView parent, int direction) {
        switch (direction) {
            case 1:
                return new SwipeDismissAction(parent,
                        LanguageCenter.getInstance().getString(ResourceIds2.confirmLabel, ResourceIds2.confirmLabelAlt),
                        ColorRes.confirmBackground,
                        new SwipeDismissModule.DismissListener() {
                            @Override
                            public void onDismissStart(SwipeDismissModule action) {}

                            @Override
                            public void onDismissed(SwipeDismissModule action) {
                                if (dismissListener != null) {
                                    dismissListener.onDismissed();
                                }
                            }
                        });
            default:
                break;
        }
        return null;
    }
}
