/*
 * Binding-backed cell where both directions use a threshold action and the result is routed by
 * direction: -1 to onRejected and 1 to onAccepted. The second constructor adapts a counting
 * Listener, so accepted increases, rejected decreases, and attach does nothing.
 */
package app.obtanix;

import app.dragview.DragView;
import app.swipe.ContextHolder;
import app.swipe.SwipeThresholdModule;
import app.swipeaction.SwipeThresholdAction;

public class ToggleSwipeCell extends BindingObtaNix {
    private final ToggleSwipeListener listener;
    private final Class bindingClass;

    public ToggleSwipeCell(Class bindingClass, ToggleSwipeListener listener) {
        this.bindingClass = bindingClass;
        this.listener = listener;
    }

    /**
     * For item lists that only count: an accepted swipe increases, a rejected one decreases.
     */
    public ToggleSwipeCell(Class bindingClass, Listener listener) {
        this(bindingClass, new ToggleSwipeListener() {
            @Override public void onAttached() {}
            @Override public void onRejected() { listener.onDecrease(); }
            @Override public void onAccepted() { listener.onIncrease(); }
        });
    }

    /**
     * The action result is unused; only the captured direction decides the callback, and
     * directions other than ±1 are ignored.
     */
    private void onSwipeResult(int direction, SwipeThresholdModule action) {
        if (listener != null) {
            switch (direction) {
                case -1:
                    listener.onRejected();
                    break;
                case 1:
                    listener.onAccepted();
                    break;
            }
        }
    }

    @Override
    protected Class getBindingClass() {
        return bindingClass;
    }

    @Override
    public void onAttached(DragView container) {
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected ContextHolder createAction(DragView parent, int direction) {
        // Built for every direction, and the lambda captures that direction, so each side reports
        // its own outcome.
        SwipeThresholdModule action = new SwipeThresholdAction(parent, direction);
        action.setListener(result -> onSwipeResult(direction, result));
        return action;
    }

    public interface Listener {
        void onIncrease();
        void onDecrease();
    }

    public interface ToggleSwipeListener {
        void onAttached();
        void onRejected();
        void onAccepted();
    }
}
