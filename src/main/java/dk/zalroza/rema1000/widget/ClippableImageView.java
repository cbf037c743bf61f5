/*
 * Draws an image after its canvas has been clipped by a ViewClipper. The clip mode and fraction
 * come from XML attributes, both defaulting to 0, or from the two setters.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ClippableImageView extends AppCompatImageView
{
    private ViewClipper clipHelper;

    public ClippableImageView(Context c, AttributeSet a)
    {
        super(c, a);
        readAttributes(a);
    }

    private void readAttributes(AttributeSet attrs)
    {
        // Makes sure onDraw runs, since that is where the clip is applied.
        setWillNotDraw(false);

        clipHelper = new ViewClipper(this);

        if (attrs != null)
        {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableIds.CLIPPABLE_IMAGE_VIEW);
            clipHelper.setClipMode(a.getInt(StyleableIds.CLIP_IMAGE_MODE, 0));
            clipHelper.setClipFraction(a.getFloat(StyleableIds.CLIP_IMAGE_FRACTION, 0f));
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Clipping before super.onDraw confines the image drawing to the clipped region.
        clipHelper.clipCanvas(canvas);
        super.onDraw(canvas);
    }

    public void setClipMode(int mode)
    {
        clipHelper.setClipMode(mode);
    }

    public void setClipX(float p)
    {
        clipHelper.setClipFraction(p);
    }
}
