/*
 * Fades a fragment view in while PUSHING and out while POPPING, over 200 ms or immediately when
 * isInstant() is true. The animator listener calls onStart when the fade begins and onEnd when it
 * finishes. For PUSHED and POPPED no animation runs; only onEnd is posted after the same 200 ms,
 * without onStart, so those callbacks finish on the same timing as the fade.
 */
package dk.zalroza.rema1000.view.transition;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.animation.AnimatorHelper;

import app.util2.Task;

import dk.zalroza.rema1000.app.fragment.transition.FragmentTransitionAnimation;

public class FadeTransition extends FragmentTransitionAnimation {
    private static final int DURATION = 200;

    public FadeTransition(Transition transition, Task startTask, Task endTask) {
        super(transition, startTask, endTask);
    }

    @Override
    protected void transition(final View v) {

        // Defaults describe a fade in; POPPING swaps them to fade from 1 to 0.
        float startAlpha = 0.0f;
        float endAlpha = 1.0f;
        long duration = DURATION;

        BaseInterpolator baseInterpolator;
        switch (mTransition) {

            case PUSHING:
                baseInterpolator = new DecelerateInterpolator();
                break;

            case POPPING:
                baseInterpolator = new AccelerateInterpolator();
                endAlpha = 0.0f;
                startAlpha = 1.0f;
                break;

            case PUSHED:
            case POPPED:
            default: {
                // The delay uses DURATION even when isInstant() is true.
                sDelayHandler.postDelayed(this::onEnd, DURATION);
                return;
            }
        }

        // Alpha is set before animating so the fade always starts from a known value, not whatever
        // alpha the view had left.
        v.setAlpha(startAlpha);
        v.animate().alpha(endAlpha)
                .setDuration(isInstant() ? 0 : duration)
                .setInterpolator(baseInterpolator)
                .setListener(new AnimatorHelper.ListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.animate().setListener(null); // Prevent this firing again
                        onEnd();
                    }
                });
    }
}
