/*
 * Recolors a view's background by changing its paint color.
 */
package dk.zalroza.rema1000.widget;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

public abstract class ViewBackgrounds {

    /**
     * Public entry that delegates to tintBackground.
     */
    public static final void setBackgroundTint(View view, int color) {
        tintBackground(view, color);
    }

    private static final void tintBackground(View view, int color) {
        Drawable drawable = view.getBackground();

        // Only ShapeDrawable backgrounds are recolored; a null or any other drawable type fails
        // the instanceof test and is left unchanged.
        ShapeDrawable d = drawable instanceof ShapeDrawable
                ? (ShapeDrawable)drawable : null;
        Paint paint = d != null ? d.getPaint() : null;
        if (paint != null) {
            paint.setColor(color);
        }
    }

}
