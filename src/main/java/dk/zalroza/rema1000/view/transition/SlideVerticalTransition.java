/*
 * Vertical slide transitions. An incoming PUSHING view rises from 1.1 view-heights below, and a
 * POPPING view drops back down by the same distance. The view underneath (PUSHED, POPPED) does not
 * move; it only scales between 1.0 and 0.8 with a shadow overlay. Both paths share one listener
 * that calls onStart and posts onEnd after an end delay. Any other transition value throws.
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

public class SlideVerticalTransition extends FragmentTransitionAnimation {
    private static final int DURATION = 200;
    private static final int DELAY = 100;
    public SlideVerticalTransition(Transition transition, Task startTask, Task endTask) {
        super(transition, startTask, endTask);
    }

    @Override
    protected void transition(final View v) {

        float startDY = 0;
        float endDY = 0;
        float startScale = 1.0f;
        float endScale = 1.0f;
        int startDelay = 0;
        // Default wait after the animation before onEnd; PUSHING and POPPED set it to 0.
        int endDelay = DELAY;

        float shadowAlphaEnd = 0.0f;
        float shadowAlphaStart = 1.0f;
        int shadowId = AppResources.slideShadow;

        BaseInterpolator baseInterpolator;
        switch (mTransition) {

            case PUSHING:
                // The extra 10% starts the view past the bottom edge: with height 1000 it starts
                // 1100 px down, 100 px beyond fully hidden, then after 100 ms rises to y 0 in 200
                // ms.
                startDY = 1.1f * v.getHeight();
                baseInterpolator = new DecelerateInterpolator();
                startDelay = DELAY;
                endDelay = 0;
                startScale = 1.0f;
                endScale = 1.0f;
                shadowAlphaEnd = 1.0f;
                break;

            case POPPING:
                // Example with height 1000: starts at once from y 0 and moves to y 1100 in 200 ms,
                // then onEnd follows 100 ms later.
                endDY = 1.1f * v.getHeight();
                baseInterpolator = new AccelerateInterpolator();
                break;

            case PUSHED:
                // Starts at once and shrinks to 0.8 while the shadow alpha rises from 0 to 1;
                // onEnd comes 100 ms after it ends.
                endScale = 0.8f;
                shadowAlphaStart = 0.0f;
                shadowAlphaEnd = 1.0f;
                baseInterpolator = new AccelerateDecelerateInterpolator();
                break;

            case POPPED:
                endScale = 1.0f;
                // Waits 100 ms and grows from 0.8 back to 1 while the shadow fades from its
                // default 1 to 0; onEnd is posted with no delay.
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

        // Applied in every case; for PUSHED and POPPED startDY stays 0, which clears any leftover
        // vertical translation.
        v.setTranslationY(startDY);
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
            // y() animates the absolute y position (top plus translation), so endDY 0 means the
            // parent's top edge, not zero translation.
            v.animate()
                    .y(endDY)
                    .setDuration(isInstant() ? 0 : DURATION)
                    .setStartDelay(startDelay)
                    .setInterpolator(baseInterpolator)
                    .setListener(listener);
        }
    }
}
