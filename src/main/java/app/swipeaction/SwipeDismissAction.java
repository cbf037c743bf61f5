/*
 * Builds its own module view, a FrameLayout coloured from a resource that holds one white
 * TextView, and hands it to SwipeDismissModule with direction 1. The constructor then picks the
 * label back out as the layout's first child, so setLabel can change the text later.
 */
package app.swipeaction;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dragview.DragView;
import app.swipe.SwipeDismissModule;

/**
 * Coloured background with a label, revealed by a right swipe (direction 1); swiping far enough
 * sends the top view off and reports the dismiss.
 */
public class SwipeDismissAction extends SwipeDismissModule {
    private final TextView labelView;

    public SwipeDismissAction(DragView parent, String label, int color, DismissListener listener) {
        super(parent, createView(parent, color), 1);
        // This relies on createView adding exactly one child, the label; another view added in
        // front of it would break this cast.
        labelView = (TextView) ((FrameLayout) getRootView()).getChildAt(0);
        setLabel(label);
        setListener(listener);
    }

    private static View createView(DragView parent, int color) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        // color is a colour resource id resolved with Context.getColor, not a packed ARGB value.
        layout.setBackgroundColor(parent.getContext().getColor(color));
        TextView label = new TextView(parent.getContext());
        label.setTextColor(Color.WHITE);
        // Turns 16dp into pixels, for example 32 px at density 2.0; the int cast truncates.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        label.setPadding(padding, 0, padding, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        layout.addView(label, params);
        return layout;
    }

    public void setLabel(String text) {
        labelView.setText(text);
    }
}
