/*
 * An ImageSpan that holds its drawable only through a weak reference, fetching it again from
 * getDrawable when the reference is cleared, and draws it bottom-aligned to the line with a
 * font-metrics offset. getSize reports the bounds' right edge as the width and copies the paint's
 * own font metrics, so the span does not change line height.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class WeakDrawableSpan extends ImageSpan {
    private WeakReference drawableRef;

    public WeakDrawableSpan(Drawable d) {
        super(d);
    }

    /**
     * Returns the weakly held drawable; if there is none yet or it has been collected, a fresh one
     * from getDrawable is returned and becomes the cached value.
     */
    private Drawable getCachedDrawable() {
        WeakReference wr = this.drawableRef;
        Drawable d = null;
        if (wr != null) {
            d = (Drawable) wr.get();
        }
        
        if (d == null) {
            d = this.getDrawable();
            this.drawableRef = new WeakReference(d);
        }
        
        return d;
    }

    @Override
    public void draw(
            Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {

        // image to draw
        Drawable b = getCachedDrawable();

        canvas.save();

        int imageHeight = b.getIntrinsicHeight();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int y_adj = (imageHeight - fm.descent + fm.ascent) / 2;

        Rect lparams = b.getBounds();
        int drawableHeight = lparams.bottom;

        // align to the bottom of the line, offset by the font metrics
        int transY = bottom - drawableHeight + y_adj;

        // Example: bottom 60, bounds bottom 40 and y_adj 0 give transY 20, so the image's lower
        // edge sits on the line bottom.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable drawable = this.getCachedDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt wfm = paint.getFontMetricsInt();
            fm.ascent = wfm.ascent;
            fm.descent = wfm.descent;
            fm.top = wfm.top;
            fm.bottom = wfm.bottom;
        }

        // The bounds' right edge equals the width only when the bounds start at 0.
        return rect.right;
    }
}
