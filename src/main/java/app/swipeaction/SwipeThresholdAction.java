/*
 * Builds a FrameLayout with a white sign label and passes it to SwipeThresholdModule with the same
 * direction. Background, sign and gravity are all chosen by direction: positive gets the confirm
 * colour, "+" and the start edge. Every other direction gets the delete colour, "-" and the end
 * edge.
 */
package app.swipeaction;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dragview.DragView;
import app.resources.ColorRes;
import app.swipe.SwipeThresholdModule;

/**
 * Background with "+" (direction 1) or "-" (direction -1); a swipe past the threshold reports once
 * and the top view settles back.
 */
public class SwipeThresholdAction extends SwipeThresholdModule {
    public SwipeThresholdAction(DragView parent, int direction) {
        super(parent, createView(parent, direction), direction);
    }

    private static View createView(DragView parent, int direction) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        // Any direction that is not positive, including 0, gets the delete background and "-".
        layout.setBackgroundColor(parent.getContext().getColor(direction > 0 ? ColorRes.confirmBackground : ColorRes.deleteBackground));
        TextView sign = new TextView(parent.getContext());
        sign.setText(direction > 0 ? "+" : "-");
        sign.setTextColor(Color.WHITE);
        // Turns 16dp into pixels, for example 48 px at density 3.0; the int cast truncates.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        sign.setPadding(padding, 0, padding, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = (direction > 0 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        layout.addView(sign, params);
        return layout;
    }
}
