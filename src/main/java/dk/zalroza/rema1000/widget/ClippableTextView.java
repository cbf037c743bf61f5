/*
 * Draws text like its parent, including the localized text, but first clips the canvas with a
 * ViewClipper. The clipper is configured from XML, with mode and fraction defaulting to 0, or from
 * the setters.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ClippableTextView extends CustomFontTextView
{
    private ViewClipper clipHelper;

    public ClippableTextView(Context c, AttributeSet a)
    {
        super(c, a);
        applyFontAttributes(a);
    }

    private void applyFontAttributes(AttributeSet attrs)
    {
        // Ensures onDraw is called, since that is where the clip is applied.
        setWillNotDraw(false);

        clipHelper = new ViewClipper(this);

        if (attrs != null)
        {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableIds.CLIPPABLE_TEXT_VIEW);
            clipHelper.setClipMode(a.getInt(StyleableIds.CLIP_TEXT_MODE, 0));
            clipHelper.setClipFraction(a.getFloat(StyleableIds.CLIP_TEXT_FRACTION, 0f));
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The clip is set before super.onDraw so the text is drawn only inside it.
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
