/*
 * Leading-margin span that draws a filled circular bullet before a paragraph and reserves room for
 * it. drawLeadingMargin draws only on the line where the span starts. It switches the paint to
 * FILL and restores the previous style afterwards. getLeadingMargin reserves the bullet's diameter
 * plus the gap.
 */
package app.util2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class BulletSpan2 implements LeadingMarginSpan {

    private final int radius;
    private final int gapWidth;
    private Path path;

    public BulletSpan2(int radius, int gapWidth) {
        this.radius = radius;
        this.gapWidth = gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x,
                                  int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            Paint.Style sty = p.getStyle();
            p.setStyle(Paint.Style.FILL);

            float yPosition;
            if (layout != null) {
                int ln = layout.getLineForOffset(start);
                // With a layout, the bullet's center sits two radii above the baseline of the
                // span's first line; radius 4 and baseline 100 give y 92.
                yPosition = layout.getLineBaseline(ln) - 2f * radius;
            } else {
                // Without a layout, the bullet is centered vertically between the line's top and
                // bottom.
                yPosition = (top + bottom) / 2f;
            }

            // dir is the paragraph direction, +1 or -1, so the center lies one radius inward from
            // the margin edge x.
            float xPosition = x + dir * radius;

            // hardware-accelerated canvases draw the bullet from a cached path
            if (c.isHardwareAccelerated()) {
                // The path is built once, as a circle around the origin, and reused; the translate
                // below moves it to the bullet position.
                if (path == null) {
                    path = new Path();
                    path.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);
                }
                c.save();
                c.translate(xPosition, yPosition);
                c.drawPath(path, p);
                c.restore();
            } else {
                c.drawCircle(xPosition, yPosition, radius, p);
            }

            p.setStyle(sty);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // A radius of 4 and a gap of 8 reserve 16 pixels.
        return 2 * radius + gapWidth;
    }
}
