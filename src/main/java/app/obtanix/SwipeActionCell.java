/*
 * Base for binding-backed cells with two swipe actions. Swiping -1 reveals a delete button that
 * reports onActionTapped. Swiping 1 uses the subclass's createSwipeAction, with a listener that
 * reports onSwipeAccepted once dismissed. Attaching reports onAttached. Every callback is skipped
 * when the listener is null, and onSwipeRejected has an empty default that this class never calls.
 */
package app.obtanix;

import app.dragview.DragView;
import language.LanguageCenter;
import app.resources.ColorRes;
import app.resources.ResourceIds2;
import app.swipe.ContextHolder;
import app.swipe.SwipeDismissModule;
import app.swipeaction.SwipeButtonAction;

import android.view.View;

public abstract class SwipeActionCell extends BindingObtaNix {
    protected final SwipeListener listener;

    public SwipeActionCell(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * The given listener must be passed into the module, or completion never reaches
     * onSwipeAccepted.
     */
    protected abstract SwipeDismissModule createSwipeAction(DragView container, SwipeDismissModule.DismissListener listener);

    private void onActionClicked(View button) {
        if (listener != null) {
            listener.onActionTapped();
        }
    }

    @Override
    public void onAttached(DragView container) {
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected ContextHolder createAction(DragView parent, int direction) {
        switch (direction) {
            case -1:
                return new SwipeButtonAction(parent,
                        LanguageCenter.getInstance().getString(ResourceIds2.deleteLabel, ResourceIds2.deleteLabelAlt),
                        ColorRes.deleteBackground, this::onActionClicked);
            case 1:
                // The dismiss start is ignored; only a completed dismiss reports acceptance.
                return createSwipeAction(parent,
                        new SwipeDismissModule.DismissListener() {
                            @Override
                            public void onDismissed(SwipeDismissModule action) {
                                if (listener != null) {
                                    listener.onSwipeAccepted();
                                }
                            }

                            @Override
                            public void onDismissStart(SwipeDismissModule action) {
                            }
                        });
            default:
                break;
        }
        return null;
    }

    public interface SwipeListener {
        void onAttached();

        void onActionTapped();

        void onSwipeAccepted();

        default void onSwipeRejected(){}
    }
}
