/*
 * Binding-backed cell with a single delete button revealed by swiping in direction -1, using the
 * binding class the caller passes in. Attaching reports onSwiped and tapping the button reports
 * onDeleteClicked; both are dropped when the listener is null.
 */
package app.obtanix;

import app.dragview.DragView;
import language.LanguageCenter;
import app.resources.ColorRes;
import app.resources.ResourceIds2;
import app.swipe.ContextHolder;
import app.swipeaction.SwipeButtonAction;

import android.view.View;

public class DeleteSwipeCell extends BindingObtaNix {
    private final DeleteSwipeListener listener;
    private final Class bindingClass;

    public DeleteSwipeCell(DeleteSwipeListener listener, Class bindingClass) {
        this.listener = listener;
        this.bindingClass = bindingClass;
    }

    private void onButtonClicked(View v) {
        if (listener != null) {
            listener.onDeleteClicked();
        }
    }

    @Override
    protected Class getBindingClass() {
        return bindingClass;
    }

    /**
     * Reports onSwiped each time the cell attaches to a container.
     */
    @Override
    public void onAttached(DragView container) {
        if (listener != null) {
            listener.onSwiped();
        }
    }

    @Override
    protected ContextHolder createAction(DragView parent, int direction) {
        // Only direction -1 produces an action; every other direction returns null.
        switch (direction) {
            case -1:
                return new SwipeButtonAction(parent,
                        LanguageCenter.getInstance().getString(ResourceIds2.deleteLabel, ResourceIds2.deleteLabelAlt),
                        ColorRes.deleteBackground, this::onButtonClicked);
            default:
                break;
        }
        return null;
    }

    public interface DeleteSwipeListener {
        void onSwiped();
        void onDeleteClicked();
    }
}
