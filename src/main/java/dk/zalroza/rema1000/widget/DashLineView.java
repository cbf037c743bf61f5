/*
 * Draws one dashed line across the padded area, horizontal by default or vertical, with the stroke
 * as thick as the padded cross dimension. Dash and gap default to 4 dp each, the color to black
 * and the cap to square, and XML attributes may override them. The Paint and Path are built once,
 * and the path is rebuilt on each draw.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class DashLineView extends View
{
    private final Paint paint;
    private final Path path;
    private int orientation;

    public DashLineView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        final float w = getWidth();
        final float h = getHeight();
        final float t = getPaddingTop();
        final float b = getPaddingBottom();
        final float l = getPaddingLeft();
        final float r = getPaddingRight();

        float thickness;

        if (orientation == LinearLayout.HORIZONTAL)
        {
            thickness = h - t - b;
        }
        else
        {
            thickness = w - l - r;
        }

        // Insetting both ends by half the stroke keeps the line, including square caps, inside the
        // padding. Take a height of 10 with top and bottom padding of 2, and a width of 100 with
        // no side padding. Then the thickness is 6 and the shift is 3, so the line runs from (3,
        // 5) to (97, 5) and the caps reach 0 and 100.
        final float shift = thickness / 2f;
        paint.setStrokeWidth(thickness);

        float startX = l + shift;
        float startY = t + shift;

        float endX;
        float endY;

        switch (orientation)
        {
        case LinearLayout.HORIZONTAL:
            endX = w - r - shift;
            endY = startY;
            break;
        case LinearLayout.VERTICAL:
            endX = startX;
            endY = h - b - shift;
            break;
        default:
            // Orientations other than LinearLayout.HORIZONTAL and VERTICAL fail here, at draw time
            // rather than when the view is inflated.
            throw new IllegalArgumentException();
        }

        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);

        canvas.drawPath(path, paint);
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        final DisplayMetrics dm = getResources().getDisplayMetrics();

        orientation = LinearLayout.HORIZONTAL;

        float dash = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, dm);
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, dm);
        Paint.Cap cap = Paint.Cap.SQUARE;
        int color = Color.BLACK;

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.DASH_LINE_VIEW);

            orientation = a.getInt(StyleableIds.ORIENTATION, orientation);
            dash = a.getDimension(StyleableIds.DASH_LENGTH, dash);
            gap = a.getDimension(StyleableIds.GAP_LENGTH, gap);
            color = a.getColor(StyleableIds.LINE_COLOR, Color.BLACK);
            // The attribute is used as an index into Paint.Cap.values(), which runs in the order
            // BUTT, ROUND, SQUARE.
            cap = Paint.Cap.values()[a.getInt(StyleableIds.STROKE_CAP, cap.ordinal())];

            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeCap(cap);

        // Phase 0 starts the line with a full dash.
        PathEffect effect = new DashPathEffect(new float[] { dash, gap }, 0);
        paint.setPathEffect(effect);
        path = new Path();
    }
}
