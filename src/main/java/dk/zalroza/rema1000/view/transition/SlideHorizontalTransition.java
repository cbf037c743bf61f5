/*
 * Horizontal slide transitions. An incoming PUSHING view slides in from one view-width to the
 * right, and a POPPING view slides back out to the right. The view underneath (PUSHED, POPPED)
 * does not move; it only scales between 1.0 and 0.8 with a shadow overlay. Both paths share one
 * listener that calls onStart and posts onEnd after an end delay. Any other transition value
 * throws.
 */
package dk.zalroza.rema1000.view.transition;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.animation.AnimatorHelper;

import app.resources.AppResources;

import app.util2.Task;

import dk.zalroza.rema1000.app.fragment.transition.FragmentTransitionAnimation;

public class SlideHorizontalTransition extends FragmentTransitionAnimation {
    private static final int DURATION = 200;
    private static final int DELAY = 100;
    public SlideHorizontalTransition(Transition transition, Task startTask, Task endTask) {
        super(transition, startTask, endTask);
    }

    @Override
    protected void transition(final View v) {

        float startDX = 0;
        float endDX = 0;
        float startScale = 1.0f;
        float endScale = 1.0f;
        int startDelay = 0;
        // Default end delay: the listener waits this long after the animation before calling
        // onEnd; PUSHING and POPPED set it to 0.
        int endDelay = DELAY;

        float shadowAlphaEnd = 0.0f;
        float shadowAlphaStart = 1.0f;
        int shadowId = AppResources.slideShadow;

        BaseInterpolator baseInterpolator;
        switch (mTransition) {

            case PUSHING:
                startDX = v.getWidth();
                baseInterpolator = new DecelerateInterpolator();
                // Example with width 1080: the view starts translated 1080 px right, waits 100 ms,
                // slides to x 0 in 200 ms, and onEnd is posted with no delay.
                startDelay = DELAY;
                endDelay = 0;
                startScale = 1.0f;
                endScale = 1.0f;
                shadowAlphaEnd = 1.0f;
                break;

            case POPPING:
                // Example with width 1080: starts at once from x 0, slides to x 1080 in 200 ms,
                // then onEnd follows 100 ms later.
                endDX = v.getWidth();
                baseInterpolator = new AccelerateInterpolator();
                break;

            case PUSHED:
                // Starts at once and shrinks to 0.8 while the shadow alpha rises from 0 to 1;
                // onEnd comes 100 ms after it ends.
                endScale = 0.8f;
                endDX= v.getHeight();
                shadowAlphaStart = 0.0f;
                shadowAlphaEnd = 1.0f;
                baseInterpolator = new AccelerateDecelerateInterpolator();
                break;

            case POPPED:
                endScale = 1.0f;
                endDX= 0;
                // Waits 100 ms and grows from 0.8 back to 1 while the shadow fades from 1 to 0;
                // onEnd is posted with no delay.
                startScale = 0.8f;
                startDelay = DELAY;
                endDelay = 0;
                shadowAlphaEnd = 0.0f;
                baseInterpolator = new AccelerateDecelerateInterpolator();
                break;

            default:
                throw new IllegalArgumentException(String.format(
                        "Unimplemented mTransition type: %s", mTransition.toString()));
        }

        int width = v.getWidth();
        int height = v.getHeight();

        v.setPivotX(width * 0.5f);
        v.setPivotY(height * 0.5f);

        // Applied in every case; for PUSHED and POPPED startDX stays 0, which clears any leftover
        // horizontal translation.
        v.setTranslationX(startDX);
        // endDelay is reassigned in the switch, so the lambda below needs this final copy.
        final int delay = endDelay;
        AnimatorHelper.ListenerAdapter listener = new AnimatorHelper.ListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                onStart();

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                v.animate().setListener(null); // Prevent this firing again
                sDelayHandler.postDelayed(() -> {
                    onEnd();
                }, delay);
            }
        };

        // Only the covered views scale with a shadow; the sliding views take the else branch
        // without a shadow.
        if(mTransition == Transition.PUSHED || mTransition == Transition.POPPED) {
            v.setScaleX(startScale);
            v.setScaleY(startScale);
            v.animate()
                    .scaleX(endScale)
                    .scaleY(endScale)
                    .setDuration(isInstant() ? 0 : DURATION)
                    .setStartDelay(startDelay)
                    .setInterpolator(baseInterpolator)
                    .setListener(listener);
            shadowAnimation(v, shadowId, shadowAlphaStart, shadowAlphaEnd,
                    DURATION, startDelay, endDelay, baseInterpolator);
        } else {
            // x() animates the absolute x position (left plus translation), so endDX 0 means the
            // parent's left edge, not zero translation.
            v.animate()
                    .x(endDX)
                    .setDuration(isInstant() ? 0 : DURATION)
                    .setStartDelay(startDelay)
                    .setInterpolator(baseInterpolator)
                    .setListener(listener);
        }
    }
}
