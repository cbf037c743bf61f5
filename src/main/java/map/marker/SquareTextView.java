/*
 * TextView that enlarges itself to a square whose side is its larger measured side, and shifts its
 * drawing so the text stays centered. onMeasure records the size difference on the shorter axis as
 * an offset, and draw translates by half of that offset before normal drawing.
 */
package map.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * A {@link TextView} that measures itself as a square and centers its content.
 */
@SuppressWarnings("WeakerAccess")
public class SquareTextView extends TextView {

    private int offsetY = 0;
    private int offsetX = 0;

    /**
     * @param context the current application {@link Context}
     */
    public SquareTextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // Integer division drops an odd pixel, so a difference of 21 shifts the text by 10.
        canvas.translate(offsetX / 2, offsetY / 2);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        int size = Math.max(measuredWidth, measuredHeight);
        if (measuredWidth > measuredHeight) {
            // Measured at 60x40, the view becomes 60x60 with offsetY 20, so draw moves the content
            // down 10.
            offsetY = measuredWidth - measuredHeight;
            offsetX = 0;
        } else {
            offsetY = 0;
            offsetX = measuredHeight - measuredWidth;
        }
        setMeasuredDimension(size, size);
    }
}
