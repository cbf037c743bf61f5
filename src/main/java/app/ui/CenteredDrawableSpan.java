/*
 * Draws an image span vertically centred in its line, whereas its parent bottom-aligns the image;
 * the width and font metrics come from the inherited getSize.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CenteredDrawableSpan extends WeakDrawableSpan {
    public CenteredDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(
            Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {

        // image to draw
        Drawable d = getDrawable();
        canvas.save();

        int imageHeight = d.getIntrinsicHeight();
        Rect lparams = d.getBounds();
        int drawableHeight = lparams.bottom;

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: a 40 px image with ascent -30 and descent 10 gives (40 - 10 - 30) / 2 = 0, so
        // in a line from 0 to 60 with bounds bottom 40, transY is 0 + (60 - 0 - 40) / 2 + 0 = 10.
        int y_adj = (imageHeight - fm.descent + fm.ascent) / 2;

        // line top plus half of the line's space below the drawable, offset by the font metrics
        int transY = top + (bottom - top - drawableHeight) / 2 + y_adj;

        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
