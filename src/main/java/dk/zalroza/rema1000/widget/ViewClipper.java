/*
 * Limits a view's drawing to a vertical band set by a fraction of its width. The owning view
 * passes its canvas to clipCanvas before drawing its content. Both setters invalidate the view, so
 * the next draw uses the new band.
 */
package dk.zalroza.rema1000.widget;

import android.graphics.Canvas;
import android.view.View;

/**
 * Clips a canvas to a fraction of a view's width
 */
public class ViewClipper {

    private final View view;

    /**
     * Starts at 0, so in the default mode 0 the whole width is kept until a fraction is set.
     */
    private float clipFraction;

    private int clipMode;

    public ViewClipper(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Null view supplied to View Clipper");
        }
        this.view = view;
    }

    public void clipCanvas(Canvas canvas) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        switch (clipMode) {
            // Keep the part right of the fraction
            case 0:
                // Example: a 400 px wide view with fraction 0.25 clips to x from 100 to 400.
                canvas.clipRect(clipFraction * viewWidth, 0, viewWidth, viewHeight);
                break;
            // Keep the part left of the fraction
            case 1:
                canvas.clipRect(0, 0, viewWidth * clipFraction, viewHeight);
                break;
        }
    }

    public void setClipMode(int clipMode) {
        if (clipMode < 0 || clipMode > 1) {
            throw new IllegalArgumentException("Illegal clip mode supplied to View Clipper");
        }
        this.clipMode = clipMode;
        view.invalidate();
    }

    public void setClipFraction(float clipFraction) {
        this.clipFraction = clipFraction;
        view.invalidate();
    }
}
