/*
 * Turns a fragment view about its vertical centre line while scaling it, and animates a shadow
 * overlay alongside through shadowAnimation. Outgoing views (PUSHED, POPPING) start at once and
 * turn from 0° to ±90° while shrinking to half size, with shadow alpha rising from 0 to 1 and an
 * accelerating curve. Incoming views (PUSHING, POPPED) wait 200 ms, then turn from ∓90° to 0°
 * while growing from half size, with decelerating motion and shadow fading from 1 to 0. Any other
 * transition value throws.
 */
package dk.zalroza.rema1000.view.transition;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.animation.AnimatorHelper;

import app.resources.AppResources;

import app.util2.Task;

import dk.zalroza.rema1000.app.fragment.transition.FragmentTransitionAnimation;

public class FlipTransition extends FragmentTransitionAnimation {
    private static final int DURATION = 200;
    private static final int DELAY = 200;

    public FlipTransition(Transition transition, Task startTask, Task endTask) {
        super(transition, startTask, endTask);
    }

    @Override
    protected void transition(final View v) {

        // These starting values are overwritten by each case below and only matter as the initial
        // state the switch adjusts.
        float startRotationY = -90f;
        float endRotationY = 0;
        float startScale = 1.0f;
        float endScale = 1.0f;
        int startDelay = DELAY;

        float shadowAlphaEnd = 0.0f;
        // PUSHING and POPPED leave this at 1.0, so their shadow goes from full to none.
        float shadowAlphaStart = 1.0f;
        int shadowId = AppResources.flipShadow;

        BaseInterpolator baseInterpolator;
        switch (mTransition) {

            case PUSHING:
                startRotationY = -90f;
                endRotationY = 0;
                // The 200 ms wait equals the outgoing view's 200 ms turn, so this view begins only
                // once the other has reached 90° edge-on; the whole push takes 400 ms.
                startDelay = DELAY;
                endScale = 1.0f;
                startScale = 0.5f;
                shadowAlphaEnd = 0.0f;
                baseInterpolator = new DecelerateInterpolator();
                break;

            case PUSHED:
                startRotationY = 0;
                endRotationY = 90f;
                startDelay = 0;
                startScale = 1.0f;
                endScale = 0.5f;
                shadowAlphaStart = 0.0f;
                shadowAlphaEnd = 1.0f;
                baseInterpolator = new AccelerateInterpolator();
                break;

            case POPPING:
                startRotationY = 0;
                endRotationY = -90f;
                startDelay = 0;
                startScale = 1.0f;
                endScale = 0.5f;
                shadowAlphaEnd = 1.0f;
                shadowAlphaStart = 0.0f;
                baseInterpolator = new AccelerateInterpolator();
                break;

            case POPPED:
                startRotationY = 90f;
                endRotationY = 0;
                startDelay = DELAY;
                endScale = 1.0f;
                startScale = 0.5f;
                shadowAlphaEnd = 0.0f;
                baseInterpolator = new DecelerateInterpolator();
                break;

            default:
                throw new IllegalArgumentException(String.format(
                        "Unimplemented transition type: %s", mTransition.toString()));
        }

        int width = v.getWidth();
        int height = v.getHeight();

        // Pivots at the centre make rotation and scale happen about the middle; if the view is not
        // yet measured, width and height are 0 and the pivot sits at the top-left.
        v.setPivotX(width * 0.5f);
        v.setPivotY(height * 0.5f);

        v.setRotationY(startRotationY);
        v.setScaleX(startScale);
        v.setScaleY(startScale);
        v.animate()
                .rotationY(endRotationY)
                .scaleX(endScale)
                .scaleY(endScale)
                .setDuration(isInstant() ? 0 : DURATION)
                .setStartDelay(startDelay)
                .setInterpolator(baseInterpolator)
                .setListener(new AnimatorHelper.ListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.animate().setListener(null); // Prevent this firing again
                        // Posting with 0 delay runs onEnd on a later pass of the handler's queue
                        // rather than inside the animator callback.
                        sDelayHandler.postDelayed(() -> end(), 0);
                    }

                    private void end() {
                        // Qualified with the outer class so the enclosing transition's onEnd is
                        // called.
                        FlipTransition.this.onEnd();
                    }
                });
        // The shadow gets DURATION and the same start delay as the view, with an end delay of 0,
        // whether or not isInstant() is true.
        shadowAnimation(v, shadowId, shadowAlphaStart, shadowAlphaEnd,
                DURATION, startDelay, 0, baseInterpolator);
    }
}
