package app.ui2;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

/**
 * Text colour pulses between colorStart and colorEnd while the view is attached and visible.
 */
public class PulseTextView extends AppCompatTextView {

    /** The color to animate from */
    int colorStart;

    /** The color to animate to */
    int colorEnd;

    /** Color animator */
    ValueAnimator colorAnimator;

    /** True if the animation is paused (requested to stop) */
    boolean paused = false;

    public PulseTextView(Context context) {
        super(context);
    }

    /**
     * One instance serves as both the update listener and the lifecycle listener. The cancel and
     * end callbacks are empty, so the cancel inside stopPulse does not re-enter.
     */
    private class PulseListener implements ValueAnimator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // If a pause was requested
            if (paused) {
                // A deferred pause takes effect here, at the next reversal, and the text is reset
                // to colorStart.
                stopPulse();
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Update text color
            int color = (int) animation.getAnimatedValue();
            setTextColor(color);
        }
    }

    /**
     * Does nothing if the pulse was never started. Otherwise it cancels and resets the text to
     * colorStart.
     */
    private void stopPulse() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            setTextColor(colorStart);
        }
    }

    /**
     * Complete animation and stop
     */
    public void pauseAnimation(boolean immediately) {

        // Set in both cases. When immediately is false the pulse stops now; when true it stops at
        // the next repeat.
        paused = true;

        if (!immediately) {
            stopPulse();
        }
    }

    /**
     * Sets the colors to pulse between
     *
     * @param colorStart
     * @param colorEnd
     */
    public void setColors(int colorStart, int colorEnd) {

        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
        // New colours reach the animator only on the next startPulse, because a running animator
        // keeps its old values.
        setTextColor(colorStart);
    }

    /**
     * Sets the colors to pulse between using color and alpha value from start and end
     *
     * @param color
     * @param alphaStart
     * @param alphaEnd
     */
    public void setColorWithAlpha(int color, int alphaStart, int alphaEnd) {

        // If either alpha is outside 0..255, the call is ignored and the previous colours stay.
        if ((alphaStart >= 0 && alphaStart <= 255) && (alphaEnd >= 0 && alphaEnd <= 255)) {

            int start = ColorUtils.setAlphaComponent(color, alphaStart);
            int end = ColorUtils.setAlphaComponent(color, alphaEnd);

            // Set colors
            setColors(start, end);
        }
    }

    public void startPulse() {

        // Stop if we are running right now
        stopPulse();

        // Cleared after stopping, so an earlier pause request cannot end the new animator at its
        // first repeat.
        paused = false;

        // ArgbEvaluator blends each channel separately rather than the packed int.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
        // This is 1000 ms per direction, so with REVERSE a full start-end-start cycle takes 2000
        // ms and repeats until cancelled.
        colorAnimator.setDuration(1000);
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);

        // Add a listener, the same instance can be used for both animation and on end events
        PulseListener listener = new PulseListener();
        colorAnimator.addUpdateListener(listener);
        colorAnimator.addListener(listener);

        colorAnimator.start();
    }

    /** {@inheritDoc} */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startPulse();
    }

    /** {@inheritDoc} */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops at once, because an infinite animator would otherwise outlive the window.
        pauseAnimation(false);
    }

    /** {@inheritDoc} */
    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);
        // Each VISIBLE call restarts the pulse from colorStart. Other values stop it.
        switch (visibility) {

            case View.VISIBLE:

                startPulse();
                break;

            case View.INVISIBLE:
            case View.GONE:

                stopPulse();
                break;
        }
    }
}
