/*
 * Draws a horizontal line through the vertical middle of every laid-out text line, on top of the
 * normal text, with its on/off state, color and width read from styled attributes and changeable
 * later.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with a "strike" line through the text.
 */
public class StrikeThroughTextView extends AppCompatTextView {

    private final Paint strikePaint = new Paint();
    private boolean strikeEnabled;

    public StrikeThroughTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrikeThroughTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The default stroke is 1 dp in pixels for this display, for example 3 px at density 3.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        int color = 0xFFFF0000;
        // Striking is on by default, whether or not attributes are given.
        boolean enabled = true;
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.StrikeThroughTextView);

            enabled = arr.getBoolean(StyleableIds.StrikeThroughTextView_strikeThrough, true);
            color = arr.getColor(StyleableIds.StrikeThroughTextView_strikeThroughColor, color);
            width = arr.getDimension(StyleableIds.StrikeThroughTextView_strikeThroughWidth, width);

            arr.recycle();
        }
        // strikeEnabled starts false and the Paint starts black with width 0, so these setters
        // apply the defaults as real changes.
        setStrikeThrough(enabled);
        setStrikeThroughColor(color);
        setStrikeThroughWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn after super.onDraw so the line lies over the text.
        super.onDraw(canvas);

        if (strikeEnabled) {
            Layout layout = getLayout();
            // Layout coordinates leave out the padding, so the total padding is added: a line
            // spanning 0 to 40 with a top padding of 10 is struck at y 30.
            float dx = getTotalPaddingLeft();
            float dy = getTotalPaddingTop();

            int lines = layout.getLineCount();
            for (int i = 0; i < lines; i++) {
                float left = layout.getLineLeft(i);
                float right = layout.getLineRight(i);

                float y1 = layout.getLineTop(i);
                float y2 = layout.getLineBottom(i);
                float ym = y1 + (y2 - y1) / 2f;

                canvas.drawLine(left + dx, ym + dy, right + dx, ym + dy, strikePaint);
            }
        }
    }

    /**
     * Each setter redraws only when its value actually changes.
     */
    public void setStrikeThrough(boolean enabled) {
        if (enabled != strikeEnabled) {
            strikeEnabled = enabled;
            invalidate();
        }
    }

    public void setStrikeThroughColor(@ColorInt int color) {
        if (color != strikePaint.getColor()) {
            strikePaint.setColor(color);
            invalidate();
        }
    }

    public void setStrikeThroughWidth(float width) {
        if (width != strikePaint.getStrokeWidth()) {
            strikePaint.setStrokeWidth(width);
            invalidate();
        }
    }
}
