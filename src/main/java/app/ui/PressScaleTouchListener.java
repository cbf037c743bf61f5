/*
 * Drives one progress value that sets a view's elevation and scale. Each frame passes progress to
 * Interpolations.lerp with the ranges 0..maxElevation and minScale..1. A press animates progress
 * to 0, and a release or cancel animates it to 1; the press length picks onTap or onLongPress.
 * Between presses, startLooping can pulse the value between two bounds, with each new leg started
 * from the shared end listener. Progress starts at 0 and is applied in the constructor.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.util2.Interpolations;

public abstract class PressScaleTouchListener implements View.OnTouchListener
{
    private ValueAnimator animator;

    private final Interpolator decelerateInterpolator;
    private final Interpolator accelerateDecelerateInterpolator;
    private final View view;
    private final float maxElevation, minScale;
    /**
     * Created on the first animation and reused afterwards. The loop restart inside it reads the
     * stored bounds, duration and delay, so values from startLooping apply to every later leg.
     */
    private AnimatorListenerAdapter endListener;

    private float progress, minValue, maxValue;
    private boolean pressed, looping;
    private int duration, startDelay;
    private ProgressListener listener;

    public PressScaleTouchListener(View view, float maxElevation, float minScale)
    {
        this.decelerateInterpolator = new DecelerateInterpolator(1.5f);
        this.accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        this.view = view;
        this.maxElevation = maxElevation;
        this.minScale = minScale;
        view.setOnTouchListener(this);

        this.progress = 0;
        this.pressed = false;
        this.looping = false;
        applyCurrentProgress();
    }

    private void cancelAnimation()
    {
        if (this.animator != null)
        {
            // The end listener is removed before cancel because cancelling fires onAnimationEnd.
            // Left attached, it would null the animator and could start another loop leg.
            this.animator.removeListener(this.endListener);
            this.animator.cancel();
            this.animator = null;
        }
    }

    private void animateProgressTo(float value)
    {
        startAnimation(value, 250, 0, decelerateInterpolator);
    }

    private void startAnimation(final float progress, int duration, int startDelay, Interpolator interpolator)
    {
        cancelAnimation();

        // Captured so each frame blends from the value at the moment this animation began. An
        // interrupted animation then continues from the current look instead of jumping.
        final float startProgress = this.progress;

        this.animator = ValueAnimator.ofFloat(0, 1);
        this.animator.setInterpolator(interpolator);
        this.animator.setDuration(duration);
        this.animator.setStartDelay(startDelay);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                PressScaleTouchListener.this.progress = Interpolations.lerp(animation.getAnimatedFraction(), startProgress, progress);
                PressScaleTouchListener.this.applyCurrentProgress();
            }
        });
        if (this.endListener == null)
        {
            this.endListener = new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    PressScaleTouchListener.this.animator = null;

                    // While a press is held, no new leg starts. After release, the animation to 1
                    // ends here and, if looping is still set, bouncing resumes.
                    if (PressScaleTouchListener.this.looping && !PressScaleTouchListener.this.pressed)
                    {
                        // bounce toward whichever bound lies farther from the current progress
                        float distToMin = Math.abs(PressScaleTouchListener.this.progress - PressScaleTouchListener.this.minValue);
                        float distToMax = Math.abs(PressScaleTouchListener.this.progress - PressScaleTouchListener.this.maxValue);
                        // For example, with progress 1 and bounds 0.8 and 1, the distance to min
                        // is 0.2 against 0, so the next leg goes to 0.8. An exact tie goes to
                        // maxValue.
                        float farthest = distToMin > distToMax ? PressScaleTouchListener.this.minValue : PressScaleTouchListener.this.maxValue;
                        PressScaleTouchListener.this.startAnimation(farthest, PressScaleTouchListener.this.duration, PressScaleTouchListener.this.startDelay, accelerateDecelerateInterpolator);
                    }
                }
            };
        }
        this.animator.addListener(this.endListener);

        this.animator.start();
    }

    private void applyCurrentProgress()
    {
        applyProgress(this.progress);
    }

    private void applyProgress(float progress)
    {
        float elevation = Interpolations.lerp(progress, 0, this.maxElevation);
        this.view.setElevation(elevation);
        float scale = Interpolations.lerp(progress, this.minScale, 1);
        this.view.setScaleX(scale);
        this.view.setScaleY(scale);
        if (this.listener != null)
            this.listener.onProgressChanged(this, elevation, scale);
    }

    public void animateFrom(float from, float to, int duration, int delay)
    {
        cancelAnimation();

        this.progress = from;
        applyCurrentProgress();

        startAnimation(to, duration, delay, decelerateInterpolator);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getActionMasked();
        // Press length in milliseconds since the down event. At release, 200 ms or less counts as
        // a tap and anything longer as a long press; nothing fires while the finger is still down.
        long timePressed = event.getEventTime() - event.getDownTime();

        switch (action)
        {
            default:
              // Moves and other actions are consumed so the rest of the gesture keeps reaching
              // this listener.
              return true;

            case MotionEvent.ACTION_DOWN:
                this.pressed = true;
                animateProgressTo(0);
                return true;

            case MotionEvent.ACTION_UP:
                this.pressed = false;
                if (timePressed <= 200) onTap();
                else onLongPress();
                animateProgressTo(1);
                // UP and CANCEL return false after handling, leaving those events unconsumed.
                return false;

            case MotionEvent.ACTION_CANCEL:
                this.pressed = false;
                onCancel();
                animateProgressTo(1);
                return false;
        }
    }

    public abstract void onTap();

    public abstract void onLongPress();

    public void onCancel()
    {

    }

    public void startLooping(int duration, int startDelay, float minValue, float maxValue)
    {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.duration = duration;
        this.startDelay = startDelay;
        this.looping = true;
        // The first leg heads to maxValue; later legs are chosen by the end listener while no
        // press is active.
        startAnimation(maxValue, duration, startDelay, accelerateDecelerateInterpolator);
    }

    public void setListener(ProgressListener listener)
    {
        this.listener = listener;
    }

    public interface ProgressListener
    {
        void onProgressChanged(PressScaleTouchListener touchListener, float elevationDp, float scale);
    }

    public void stopLooping()
    {
        this.looping = false;
        // The flag is cleared before animating, so the end of this return to 1 starts no further
        // leg.
        animateProgressTo(1);
    }
}
