/*
 * Builds a StateListDrawable whose states show one bitmap resource tinted a different color per
 * state, fading between states over the given duration. The resource is decoded once, and each
 * ColorState gets its own tinted copy.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public abstract class StateDrawableFactory
{
    @NonNull
    public static StateListDrawable createStateDrawable(@NonNull Resources resources, @DrawableRes int drawableId, int duration, @NonNull ColorState... colorStates)
    {
        StateListDrawable drawable = new StateListDrawable();

        drawable.setEnterFadeDuration(duration);
        drawable.setExitFadeDuration(duration);

        Bitmap overlayBitmap = BitmapFactory.decodeResource(resources, drawableId);

        for (ColorState colorState : colorStates)
        {
            Bitmap finalBitmap = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            Paint paint = new Paint();
            // SRC_IN keeps the bitmap's alpha and replaces its color, so the image becomes a flat
            // silhouette in the state's color.
            paint.setColorFilter(new PorterDuffColorFilter(colorState.color, PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(overlayBitmap, 0, 0, paint);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, finalBitmap);
            // StateListDrawable uses the first added entry whose states match, so colorStates
            // should run from most to least specific. An entry with no states matches everything
            // and belongs last.
            drawable.addState(colorState.states, bitmapDrawable);
        }

        return drawable;
    }

    @NonNull
    public static ColorState createColorState(@ColorInt int color, @NonNull int... states)
    {
        return new ColorState(color, states);
    }

    public static class ColorState
    {
        private final int color;
        private final int[] states;

        /**
         * Instances come only from createColorState; the outer class reads the fields directly.
         */
        private ColorState(int color, int[] states)
        {
            this.color = color;
            this.states = states;
        }
    }
}
