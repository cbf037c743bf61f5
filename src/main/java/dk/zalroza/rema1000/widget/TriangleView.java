/*
 * View clipped to an isosceles triangle with its apex at the top center and its base along the
 * bottom, inset by 15% of the width on each side. The path is built in a one-shot pre-draw
 * listener once the view has a size, and the same listener installs an outline provider so
 * outline-based effects follow the triangle. draw clips every frame to that path.
 */
package dk.zalroza.rema1000.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

public class TriangleView extends View {

    /**
     * A single path instance that is reset in place and read by both draw and the outline
     * provider.
     */
    private Path outline;


    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupOutline(context, attrs);
    }


    private void setupOutline(Context context, AttributeSet attrs) {
        outline = new Path();

        // Build the triangle path and outline once the view has been sized
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final float width = getWidth();
                final float height = getHeight();
                if(width > 0 || height > 0) {
                    // Removed right away, so the path is built only once; later size changes do
                    // not rebuild it.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    float percent = 0.15F;
                    // With width 200 and height 100, indent is 30 and the vertices are (30,100),
                    // (100,0) and (170,100).
                    float indent = width * percent;

                    outline.reset();

                    // drawing along the border of the required area
                    outline.moveTo(indent, height);
                    outline.lineTo(width * 0.5F, 0);
                    outline.lineTo(width - indent, height);

                    // to close the path we draw line to the start point (indent, height [bottom])
                    outline.lineTo(indent, height);

                    setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // setConvexPath accepts this path because a triangle is convex.
                            outline.setConvexPath(TriangleView.this.outline);
                        }
                    });
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        };

        getViewTreeObserver().addOnPreDrawListener(listener);
    }


    @Override
    public void draw(Canvas canvas) {
        // Clipping before super.draw confines both the background and the content to the triangle.
        canvas.clipPath(outline);
        super.draw(canvas);
    }

} // TriangleView
