/*
 * Stacks a plain front image with a ClippableImageView from an inflated layout. It turns a
 * scroll-like position into one of a few clip fractions for the clipped image.
 */
package dk.zalroza.rema1000.widget;

import app.resources.ResourceIds;
import app.resources.LayoutIds;
import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClippableStackedImage extends FrameLayout
{
    private ImageView frontImage;
    private ClippableImageView clippedImage;

    public ClippableStackedImage(@NonNull Context a, @Nullable AttributeSet b)
    {
        super(a, b);
        inflateViews(b);
    }

    private void inflateViews(AttributeSet attrs)
    {
        inflate(getContext(), LayoutIds.STACKED_IMAGE, this);

        frontImage = this.findViewById(ResourceIds.FRONT_IMAGE_VIEW);
        clippedImage = this.findViewById(ResourceIds.CLIPPED_IMAGE_VIEW);

        if (attrs != null)
        {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableIds.CLIPPABLE_STACKED_IMAGE);
            frontImage.setImageDrawable(a.getDrawable(StyleableIds.FRONT_IMAGE));
            clippedImage.setImageDrawable(a.getDrawable(StyleableIds.CLIPPED_IMAGE));
            a.recycle();
        }
    }

    /**
     * Works on position minus itemIndex: at or below 0 it clips with 0, at or above 1 it clips
     * with 1, and in between it yields 0.35, 0.5, 0.65 or 1. For 0.1, 0.099 * 4 + 1 truncates to
     * 1, giving p = 0.25, which is raised to 0.35. For 0.3 the result is 0.5. For 0.6, p = 0.75 is
     * lowered to 0.65, and 0.8 gives 1.
     */
    public void setClipProgress(int itemIndex, float position)
    {
        position -= itemIndex;

        if (position <= 0f)
        {
            setClip(0f);
        }
        else if (position >= 1f)
        {
            setClip(1f);
        }
        else
        {
            // The small subtraction keeps an exact quarter, such as 0.25, in the lower step
            // instead of rounding it up to 0.5.
            position -= 0.001f;

            // Round up to the next quarter step
            int pos25 = (int)(position * 4 + 1);
            float p = pos25 / 4f;

            if (p < 0.49f)
            {
                p = 0.35f;
            }
            else if (p > 0.51f && p < 1f)
            {
                p = 0.65f;
            }

            setClip(p);
        }
    }

    public void setClip(float p)
    {
        clippedImage.setClipX(p);
    }
}
