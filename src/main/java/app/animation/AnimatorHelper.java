/*
 * Animates Android views through each view's ViewPropertyAnimator: fades, slides from the top or
 * bottom, an alternating alpha sequence and a back-and-forth rotation shake. It also has a chooser
 * that maps a change between two integer levels to a ViewAnimator preset. Most entry points first
 * cancel the view's running animation and clear its listener. They then start a new animation
 * whose end callback clears the listener again and runs an optional Task. The sequence and the
 * shake chain themselves: each step's end callback starts the next step until the steps or the
 * count run out.
 */
package app.animation;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.util2.Task;

import app.ui.ViewUtils;

public abstract class AnimatorHelper {

    /**
     * Forwards unchanged to runAlphaSteps; the alpha-sequence end callback uses it to start the
     * next step.
     */
    static void runSequenceStep(View targetView, SequenceListener listener,
                                int[] steps, Interpolator interpolator, int currentIndex, int targetAlpha) {
        runAlphaSteps(targetView, listener, steps, interpolator, currentIndex, targetAlpha);
    }

    /**
     * Called from the rotation end callback to run the next swing with the direction flipped and
     * the count reduced by one.
     */
    static void rotateStep(View targetView, int targetRotation, int remainingCount) {
        rotateRepeatedly(targetView, targetRotation, remainingCount);
    }

    /**
     * With scale set, going from a nonpositive transitionLage to a positive currentLage (e.g. 0
     * and 3) gives overshootIn, and the reverse gives zoomOut. Otherwise transitionLage below
     * currentLage (e.g. 2 and 5) gives pulseSequence and above it gives scaleSequence. Equal
     * values return an already disposed Disposable, so callers can always dispose the result.
     */
    public static Disposable getTransition(View view, int transitionLage, int currentLage, boolean scale) {
        if (scale && transitionLage <= 0 && currentLage > 0) {
            return ViewAnimator.overshootIn().animateViews(view);
        }
        if (scale && transitionLage > 0 && currentLage <= 0) {
            return ViewAnimator.zoomOut().animateViews(view);
        }

        if (transitionLage < currentLage) {
            return ViewAnimator.pulseSequence().animateViews(view);
        }
        if (transitionLage > currentLage) {
            return ViewAnimator.scaleSequence().animateViews(view);
        }
        return Disposables.disposed();
    }

    // Cancel only the view's animator state.
    public static void cancelAnimations(View... views) {
        if (views == null || views.length == 0) {
            return;
        }

        for (View view : views) {
            if (view != null) {
                view.animate().setListener(null).cancel();
            }
        }
    }

    public static void fadeIn(View targetView) {
        fadeInWithAction(targetView, null);
    }

    /**
     * Fades to full opacity over 200 ms. A view that is already visible and fully opaque is not
     * animated and runs postAction at once. A visible but partly faded view continues from its
     * current alpha, while a view that is not visible starts from 0.
     */
    public static void fadeInWithAction(View targetView, Task postAction) {
        if (targetView == null) {
            return;
        }

        cancelAnimations(targetView);

        if (targetView.getVisibility() == View.VISIBLE && targetView.getAlpha() == 1f) {
            if (postAction != null) {
                postAction.execute();
            }
            return;
        }

        if (targetView.getVisibility() != View.VISIBLE) {
            targetView.setAlpha(0f);
        }

        targetView.setVisibility(View.VISIBLE);
        targetView.animate().alpha(1f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).
                setListener(new StartAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // The view's animator keeps its listener across later animate() calls, so clearing
                // it stops this handler from firing at the end of an unrelated animation.
                targetView.animate().setListener(null);
                targetView.setAlpha(1f);
                targetView.setVisibility(View.VISIBLE);

                if (postAction != null) {
                    postAction.execute();
                }
            }
        });
    }

    public static void fadeOut(View targetView) {
        fadeOutAndSetVisibility(targetView, View.GONE, 200, null);
    }

    /**
     * A view that is not VISIBLE is left as it is: no cancel and no animation, only postAction
     * runs. Otherwise alpha goes to 0 over duration ms, and then endVisibility is applied.
     */
    public static void fadeOutAndSetVisibility(View targetView, int endVisibility, int duration, Task postAction) {
        if (targetView == null) {
            return;
        }

        if (targetView.getVisibility() != View.VISIBLE) {
            if (postAction != null) {
                postAction.execute();
            }
            return;
        }

        cancelAnimations(targetView);

        targetView.setVisibility(View.VISIBLE);
        targetView.animate().alpha(0f).setDuration(duration).setInterpolator(new AccelerateInterpolator()).
                setListener(new StartAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                targetView.animate().setListener(null);
                targetView.setVisibility(endVisibility);
                // Alpha is restored to 1 after hiding, so a plain setVisibility(VISIBLE) later
                // shows the view fully. fadeInWithAction still starts from 0, because the view is
                // no longer visible.
                targetView.setAlpha(1f);

                if (postAction != null) {
                    postAction.execute();
                }
            }
        });
    }

    /**
     * Animates alpha to targetAlpha over steps[currentIndex] ms. On end it reports the next index
     * to onStep and recurses with the other alpha. After the last entry it clears the listener and
     * calls onSequenceEnd. Example with a start at alpha 1 and steps {100, 200, 100}: 1→0 in 100
     * ms, onStep(1), 0→1 in 200 ms, onStep(2), 1→0 in 100 ms, then onSequenceEnd.
     */
    private static void runAlphaSteps(View targetView, SequenceListener listener,
                                      int[] steps, Interpolator interpolator, int currentIndex, int targetAlpha) {
        targetView.animate().alpha(targetAlpha).setInterpolator(interpolator).setDuration(steps[currentIndex]).
                setListener(new StartAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                int nextIndex = currentIndex + 1;

                if (nextIndex < steps.length) {
                    if (listener != null) {
                        listener.onStep(targetView, nextIndex);
                    }

                    // Alternate between opaque and transparent for the next step.
                    runSequenceStep(targetView, listener, steps, interpolator, nextIndex, (targetAlpha + 1) % 2);
                } else {
                    targetView.animate().setListener(null);

                    if (listener != null) {
                        listener.onSequenceEnd(targetView);
                    }
                }
            }
        });
    }

    /**
     * A null view or an empty step list does nothing. show=true starts opaque and first fades out;
     * show=false starts transparent and first fades in. An odd number of steps ends at the
     * opposite of the starting alpha, and an even number returns to it.
     */
    public static void animateAlphaSequence(View targetView, boolean show, SequenceListener listener, int... steps) {
        if (targetView == null || steps.length == 0) {
            return;
        }

        cancelAnimations(targetView);
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(show ? 1f : 0f);
        runAlphaSteps(targetView, listener, steps, new AccelerateDecelerateInterpolator(), 0, show ? 0 : 1);
    }

    /**
     * Swings rotation between +30 and -30 degrees, 80 ms per swing, then back to 0. amount 2 gives
     * +30, -30, +30, then 0, and any amount of 0 or less gives one swing. Running animations are
     * not cancelled first; the new listener only replaces the old one.
     */
    public static void shake(View targetView, int amount) {
        if (targetView == null) {
            return;
        }

        rotateRepeatedly(targetView, 1, amount);
    }

    private static void rotateRepeatedly(View targetView, int targetRotation, int remainingCount) {
        if (targetView == null) {
            return;
        }

        targetView.animate().rotation(targetRotation * 30f).setDuration(80L).
                setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new StartAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                if (remainingCount > 0) {
                    rotateStep(targetView, -targetRotation, remainingCount - 1);
                } else {
                    // The return to 0 has no listener, which also detaches this adapter and ends
                    // the chain.
                    targetView.animate().rotation(0f).setDuration(80L).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(null);
                }
            }
        });
    }

    private static void slideInFromTopDelayed(View targetView, int delay, Task postAction) {
        slideInFromTopWithDelay(targetView, delay, postAction);
    }

    private static void slideOutAfterLayout(View targetView, Task postAction) {
        slideOutUpWithAction(targetView, postAction);
    }

    public static void slideInFromTop(View targetView) {
        slideInFromTopTo(targetView, 0, 0, null);
    }

    /**
     * Slides the view down from one view-height above targetY to targetY while fading in, over 200
     * ms after delay ms. Example: with height 120 and targetY 0, the view starts at y -120 and
     * ends at 0.
     */
    public static void slideInFromTopTo(View targetView, int delay, int targetY, Task postAction) {
        if (targetView == null) {
            return;
        }

        // A GONE view takes no part in layout and would never get a height, so it is made
        // INVISIBLE, and the same call is handed to ViewUtils.runWhenSized.
        if (targetView.getHeight() <= 0) {
            if (targetView.getVisibility() == View.GONE) {
                targetView.setVisibility(View.INVISIBLE);
            }

            ViewUtils.runWhenSized(targetView, () -> slideInFromTopTo(targetView, delay, targetY, postAction));
            return;
        }

        cancelAnimations(targetView);

        float finalY = targetY;
        int height = targetView.getHeight();

        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0f);
        targetView.setY(finalY - height);
        targetView.animate().y(finalY).alpha(1f).setStartDelay(delay).setDuration(200L).setInterpolator(new DecelerateInterpolator()).
                setListener(new StartAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                targetView.animate().setListener(null);

                if (postAction != null) {
                    postAction.execute();
                }
            }
        });
    }

    public static void slideInFromTopWithDelay(View targetView, int delay, Task postAction) {
        slideInFromTopTo(targetView, delay, 0, postAction);
    }

    /**
     * Moves the view from its current position to one view-height above targetY while fading out
     * over 200 ms. At the end it is GONE, with alpha 1 and y at targetY, so a later show without
     * animation appears at targetY. Unlike fadeOut, a view that is not visible is still processed.
     */
    public static void slideOutUp(View targetView, int targetY, Task postAction) {
        if (targetView == null) {
            return;
        }

        if (targetView.getHeight() <= 0) {
            if (targetView.getVisibility() == View.GONE) {
                targetView.setVisibility(View.INVISIBLE);
            }

            ViewUtils.runWhenSized(targetView, () -> slideOutUp(targetView, targetY, postAction));
            return;
        }

        cancelAnimations(targetView);

        float finalY = targetY;
        int height = targetView.getHeight();

        targetView.animate().y(finalY - height).alpha(0f)
                .setDuration(200L).setInterpolator(new AccelerateInterpolator()).
                setListener(new StartAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                targetView.animate().setListener(null);
                targetView.setVisibility(View.GONE);
                targetView.setAlpha(1f);
                targetView.setY(finalY);

                if (postAction != null) {
                    postAction.execute();
                }
            }
        });
    }

    public static void slideOutUpWithAction(View targetView, Task postAction) {
        slideOutUp(targetView, 0, postAction);
    }

    public static void slideInFromBottomDelayed(View targetView, int delay, Task postAction) {
        slideInFromBottom(targetView, null, delay, postAction);
    }

    /**
     * The view ends at its current y and starts travelDistance below it, or one view-height below
     * it when travelDistance is null. It fades in over 500 ms after delay ms. Example: y 400,
     * height 80 and a null distance start it at 480 and raise it to 400.
     */
    public static void slideInFromBottom(View targetView, Integer travelDistance, int delay, Task postAction) {
        if (targetView == null) {
            return;
        }

        if (targetView.getHeight() <= 0) {
            if (targetView.getVisibility() == View.GONE) {
                targetView.setVisibility(View.INVISIBLE);
            }

            ViewUtils.runWhenSized(targetView, new Task() {
                @Override public void execute() {
                    slideInFromBottom(targetView, travelDistance, delay, postAction);
                }
            });
            return;
        }

        cancelAnimations(targetView);

        // The target is read after cancelling, so calling this during a running slide makes the
        // partway position the new resting place.
        float finalY = targetView.getY();
        int distance = (travelDistance == null) ? targetView.getHeight() : travelDistance;
        float startY = finalY + distance;

        targetView.setVisibility(View.VISIBLE);
        targetView.setY(startY);
        targetView.setAlpha(0f);
        targetView.animate().y(finalY).alpha(1f)
                .setDuration(500L).setStartDelay(delay).setInterpolator(new DecelerateInterpolator(1.5f)).
                setListener(new StartAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                targetView.animate().setListener(null);

                if (postAction != null) {
                    postAction.execute();
                }
            }
        });
    }

    /**
     * onStep receives the index of the step about to start, counting from 1, so it is never called
     * for step 0. Callers may pass null to receive no callbacks.
     */
    public interface SequenceListener {
        void onStep(View targetView, int stepIndex);
        void onSequenceEnd(View targetView);
    }

    /**
     * Gives an empty onAnimationStart, so subclasses such as the anonymous listeners above only
     * have to implement onAnimationEnd.
     */
    public static abstract class StartAdapter extends ListenerAdapter {
        @Override public void onAnimationStart(Animator animation) {

        }
    }

    /**
     * Gives an empty onAnimationEnd, so subclasses still have to implement onAnimationStart.
     */
    public static abstract class EndAdapter extends ListenerAdapter {
        @Override public void onAnimationEnd(Animator animation) {

        }
    }

    /**
     * Gives empty cancel and repeat callbacks and leaves start and end to subclasses.
     */
    public static abstract class ListenerAdapter implements Animator.AnimatorListener {
        @Override public void onAnimationCancel(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
    }
}
