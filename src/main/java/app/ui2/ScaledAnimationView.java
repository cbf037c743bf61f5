package app.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import scanner.ScanLayout;
import dk.zalroza.rema1000.R;

/**
 * Draws a box sized to a region of the scanner frame. The box is animated and either kept visible or hidden
 * when the animation ends.
 */
public class ScaledAnimationView extends View {

    /** The box to draw around the scanner frame, relative to the view's parent size */
    private final RectF bounds;

    /** Should the view hide on end of animation or stay visible */
    private final boolean hideOnEnd;

    public ScaledAnimationView(Context context,
                               ScanLayout layout,
                               int[] layoutParams,
                               boolean hideOnEnd) {

        super(context);
        this.hideOnEnd = hideOnEnd;

        bounds = layout.getFrameBounds(layoutParams);

        setBackgroundResource(R.drawable.scan_frame);
        // A true hideOnEnd picks scan_frame_hide and false picks scan_frame_show.
        setAnimation(AnimationUtils.loadAnimation(getContext(), hideOnEnd ? R.anim.scan_frame_hide : R.anim.scan_frame_show));
    }

    /**
     * Scales fractional bounds to pixels and rounds them. For example, left 0.1 with width 1080
     * gives 108.
     */
    private static Rect toRect(RectF rect, int width, int height) {
        Rect result = new Rect();
        result.left = Math.round(rect.left * width);
        result.top = Math.round(rect.top * height);
        result.right = Math.round(rect.right * width);
        result.bottom = Math.round(rect.bottom * height);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // The view is hidden only when hideOnEnd is true. FadeOutView hides itself regardless of
        // the flag.
        if (hideOnEnd) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The bounds scale with the size given by the parent. Position is set through margins, so
        // the parent's layout params must be MarginLayoutParams, or the cast throws.
        Rect where = toRect(bounds, width, height);

        ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = where.left;
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = where.top;

        // EXACTLY specs make the view match the frame rect, whatever the background drawable's
        // size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(where.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(where.height(), MeasureSpec.EXACTLY));
    }
}
