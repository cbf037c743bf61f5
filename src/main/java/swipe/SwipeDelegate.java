package swipe;

import android.view.View;

import app.dragview.DragView;
import app.swipe.ContextHolder;

/**
 * What a {@link DragView} asks of the cell it shows: the top view, the modules behind it and the
 * gesture callbacks.
 */
public interface SwipeDelegate {
    void onBind(DragView container);

    View createView(DragView container);

    ContextHolder getAction(int direction);

    void onStart(DragView container);

    void onSwipeUpdate(DragView container, int direction, float delta, float progress, boolean canDismiss);

    void onDrop(DragView container);

    void onAttached(DragView container);

    void onIdle(DragView container);
}
