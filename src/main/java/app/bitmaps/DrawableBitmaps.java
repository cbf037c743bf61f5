/*
 * Finds a Bitmap behind a Drawable: a BitmapDrawable gives its own, a TransitionDrawable is
 * searched layer by layer with this same method, so nested transitions are searched too, and any
 * other drawable, including null, gives null.
 */
package app.bitmaps;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public abstract class DrawableBitmaps {

    public static Bitmap extractBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        if (d instanceof TransitionDrawable) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) d;
            // Returns the first bitmap found among the transition's layers
            for (int i = 0; i < transitionDrawable.getNumberOfLayers(); i++) {
                Bitmap b = DrawableBitmaps.extractBitmap(transitionDrawable.getDrawable(i));
                if (b != null) {
                    return b;
                }
            }
        }
        // Also reached when no layer of a transition yields a bitmap.
        return null;
    }

    public static Bitmap extractBitmapFromView(ImageView view) {
        return extractBitmap(view.getDrawable());
    }
}
