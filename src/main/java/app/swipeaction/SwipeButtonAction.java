/*
 * Passes the title, colour and click listener to ButtonModule unchanged; only the direction
 * argument is fixed.
 */
package app.swipeaction;

import android.view.View;

import app.dragview.DragView;
import app.obtanix.ButtonModule;

/**
 * Button revealed by a left swipe (direction -1).
 */
public class SwipeButtonAction extends ButtonModule {
    public SwipeButtonAction(DragView parent, String title, int color, View.OnClickListener listener) {
        super(parent, title, color, listener, -1);
    }
}
