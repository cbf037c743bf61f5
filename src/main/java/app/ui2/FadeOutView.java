package app.ui2;

import android.content.Context;
import android.view.animation.AnimationUtils;

import scanner.ScanLayout;
import dk.zalroza.rema1000.R;

/**
 * Frame box that is hidden when its animation ends
 */
public final class FadeOutView extends ScaledAnimationView {

    public FadeOutView(Context context, ScanLayout layout, int[] layoutParams) {
        super(context, layout, layoutParams, true);

        setBackgroundResource(R.drawable.scan_frame_fade_out);
        // Replaces the animation set by the base constructor. Passing true means the base hides
        // the view when the animation ends, as this class does itself.
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scan_frame_fade_out));
    }

    /** {@inheritDoc} */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        setVisibility(GONE);
    }
}
