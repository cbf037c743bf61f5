/*
 * Sizes a frame layout to a fixed width-to-height ratio inside the space its parent offers; while
 * the ratio is 0 it measures exactly like a plain FrameLayout.
 */
package app.ui.aspect;

import android.content.Context;
import android.widget.FrameLayout;

import app.dimen.FloatCompare;

public abstract class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height; 0 means no constraint.
     */
    float aspectRatio = 0;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (FloatCompare.isEqual(aspectRatio, 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            // Shrink one side of the offered space so that it matches the aspect ratio
            int spacePassedWidth = MeasureSpec.getSize(widthMeasureSpec);
            int spacePassedHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Example: an offer of 1000x500 gives 2.0. A ratio of 1.5 is narrower, so width
            // becomes 500*1.5=750; a ratio of 4 is wider, so height becomes 1000/4=250.
            float passedAspect = (float) spacePassedWidth / spacePassedHeight;

            float w = spacePassedWidth,
                    h = spacePassedHeight;

            if (aspectRatio < passedAspect) {
                w = h * aspectRatio;
            } else if (aspectRatio > passedAspect) {
                h = w / aspectRatio;
            }
            // Children get AT_MOST specs, so they may end up smaller than the box.
            int wMeasureSpec = MeasureSpec.makeMeasureSpec((int) w, MeasureSpec.AT_MOST);
            int hMeasureSpec = MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.AT_MOST);

            measureChildren(wMeasureSpec, hMeasureSpec);

            // The layout takes the whole shrunken box whatever its children chose, and the int
            // casts drop any fraction.
            int finalWidth = (int) w;
            int finalHeight = (int) h;
            setMeasuredDimension(finalWidth, finalHeight);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
