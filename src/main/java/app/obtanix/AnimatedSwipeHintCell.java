/*
 * Plays a scripted swipe demonstration on a DragView cell. On bind it adds a hint icon at the
 * bottom of the container and queues steps: show the icon, slide the cell out by getDragRatio(),
 * then any steps a subclass adds. Nothing runs until onStart or onIdle calls scheduleHide, which
 * posts restoreRunnable; that replays the queue from the first step. Each step advances to the
 * next when its animator or settle ends, and one second after the last step the container closes.
 * The shared state (animator, currentStep, paused, sliding) is torn down by resetHint, and a real
 * drag into dismiss range while paused cancels the hint.
 */
package app.obtanix;

import app.dragview.DragView;
import app.resources.AppResources;
import app.resources.ColorIds;
import app.resources.DimenRes;
import app.swipe.SwipeCell;
import app.util2.Interpolations;
import app.util2.Task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays an animation mimicking a swipe gesture.
 *
 * After an appear phase, it starts by swiping itself out,
 * then the custom steps added by the subclass are performed.
 *
 * A subclass can override the addSteps() method to add some custom steps in the sequence.
 * Each step can be a custom animation, or some pause.
 *
 * If the user starts dragging while the hint is paused, the animation is cancelled.
 */
public abstract class AnimatedSwipeHintCell extends SwipeCell {
    /**
     * Shared by all instances; only slideAway uses it, to decelerate the container's settle.
     */
    private static final Interpolator slideInterpolator = new DecelerateInterpolator();

    /**
     * Delay handed to scheduleHide when a drag starts, before the sequence replays.
     */
    private final int autoHideDelay;
    /**
     * Stored for subclasses, which fire it from their own actions.
     */
    protected final DismissListener dismissListener;

    private DragView container;
    private View hintView;
    /**
     * Most recent animator started by show, hide, swipe or bounce; resetHint cancels it.
     */
    private ValueAnimator animator;

    /**
     * Step that is posted or running; its index tells advanceStep where to continue, and null
     * means the next advance starts at the first step.
     */
    private HintStep currentStep;
    /**
     * Steps run in insertion order, and each HintStep's index equals its position in this list.
     */
    private final List steps = new ArrayList();
    /**
     * Posted by scheduleHide; running it replays the whole sequence.
     */
    private final Runnable restoreRunnable = () -> restoreAndAdvance();
    /**
     * Posted one second after the last step ends.
     */
    private final Runnable finishRunnable = this::onHintFinished;
    /**
     * Shared end listener for show, swipe and bounce animations, so each finished animation starts
     * the next step. ValueAnimator.cancel also fires onAnimationEnd, which is why resetHint
     * detaches this before cancelling.
     */
    private final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            advanceStep();
        }
    };
    /**
     * Resting x of the icon, computed in onStart and restored before each replay.
     */
    private float startX;
    /**
     * Set by scheduleHide and restoreAndAdvance; cleared by resetHint and onHintFinished.
     */
    private boolean paused = false;
    /**
     * True only while slideAway's settle runs, so onSwipeUpdate moves the icon just during that
     * phase.
     */
    private boolean sliding = false;

    public AnimatedSwipeHintCell(int autoHideDelay, DismissListener listener) {
        this.autoHideDelay = autoHideDelay;
        dismissListener = listener;
    }

    /**
     * Fraction of the drag view width the slide-out settles to. Its sign picks the side the icon
     * is anchored to in onStart and the tilt direction in onSwipeUpdate.
     */
    protected abstract float getDragRatio();

    /**
     * Override this method to add some custom steps just after the initial swipe out
     */
    protected void addSteps() {
    }

    /**
     * Append a step to the hint animation.
     *
     * @param delay    The delay to wait before starting the animation.
     * @param animator The action to start on the hint view
     */
    protected void addStep(int delay, Task animator) {
        // The index is read from steps.size() before the add, so it matches the step's position.
        HintStep step = new HintStep(animator, delay);
        steps.add(step);
    }

    /**
     * Default icon tinted with the hint colour; returning null makes onBind add no hint view.
     */
    protected View createHintView(Context context) {
        AppCompatImageView hintImage = new AppCompatImageView(context);
        hintImage.setImageResource(AppResources.swipeHintIcon);
        hintImage.setColorFilter(context.getColor(ColorIds.swipeHintTint));
        return hintImage;
    }

    /**
     * Adds the icon, then appends the base and subclass steps. Each call appends a fresh set of
     * steps to the list.
     */
    @Override
    public void onBind(DragView container) {
        super.onBind(container);
        this.container = container;

        hintView = createHintView(container.getContext());
        if (hintView != null) {
            int margin = container.getResources().getDimensionPixelSize(DimenRes.swipeHintMargin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.BOTTOM;
            params.setMargins(margin, margin, margin, margin);
            // Bottom gravity with equal margins on all sides; the icon stays hidden until the
            // showHint step.
            container.addView(hintView, params);

            // INVISIBLE rather than GONE keeps the icon laid out, so its width is known when
            // onStart computes startX.
            hintView.setVisibility(View.INVISIBLE);
        }

        scheduleSteps();
    }

    @Override
    public void onIdle(DragView view) {
        super.onIdle(view);

        // When a restore is already pending or a replay is running, it is not rescheduled;
        // otherwise the hint restarts after 4000 ms.
        if (!paused) {
            scheduleHide(4000);
        }
    }

    @Override
    public void onStart(DragView view) {
        super.onStart(view);

        // Keeps the icon drawn above the content being swiped.
        view.bringChildToFront(hintView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hintView.getLayoutParams();
        // A positive ratio anchors the icon at the left margin, otherwise at the right edge.
        // Example: a width of 1000, an icon of 80 and a right margin of 16 give 904.
        float currentX = getDragRatio() > 0
                ? params.leftMargin
                : view.getDragViewWidth() - hintView.getWidth() - params.rightMargin;
        startX = currentX;
        // Cancels anything running and queues a replay after autoHideDelay.
        scheduleHide(autoHideDelay);
    }

    @Override
    public void onSwipeUpdate(DragView container, int direction, float delta, float progress, boolean canDismiss) {
        super.onSwipeUpdate(container, direction, delta, progress, canDismiss);

        // A real drag that reaches dismiss range while paused tears the hint down.
        if (canDismiss && paused) {
            resetHint();
        }

        // The icon follows the settle at startX plus width times progress, and its tilt is
        // progress/ratio*sign*20. Example: with a ratio of 0.6, progress 0.3 gives 10 degrees and
        // progress 0.6 gives 20.
        if (sliding) {
            float dragRatio = getDragRatio();
            hintView.setX(startX + (this.container.getDragViewWidth() * progress));
            float angle = (progress / dragRatio) * Math.signum(dragRatio) * 20;
            hintView.setRotation(angle);
        }
    }

    /**
     * Clearing currentStep makes the next replay start from step 0, and clearing paused lets
     * onIdle schedule again.
     */
    protected void onHintFinished() {
        hideHint();
        paused = false;
        container.close(true);
        currentStep = null;
        animator = null;
    }

    /**
     * Slide the hint as a user would when doing a full swipe.
     *
     * @param direction the target swipe direction (left or right)
     */
    protected void slideAway(float direction) {
        // Set before settleTo so updates during the 500 ms settle move the icon. The completion
        // callback clears it and advances.
        sliding = true;
        container.settleTo(direction, 500, slideInterpolator,
                () -> {
                    sliding = false;
                    advanceStep();
                    return null;
                }
        );
    }

    /**
     * Slide the hint view as a given direction, then advance the steps
     *
     * @param direction fraction of the drag view width to slide to
     */
    protected void animateSwipeAway(float direction) {
        // Starting values are captured so each frame interpolates from where the icon was.
        // Example: a direction of 0.88 and a width of 1000 give an endX of 880.
        float startX = hintView.getX();
        float endX = direction * container.getDragViewWidth();

        float startScale = hintView.getScaleX();
        float startRotation = hintView.getRotation();

        // Fraction runs from 0 to 1 over 300 ms; ending advances the step through
        // animatorListener.
        animator = new ValueAnimator();
        animator.setObjectValues(0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(animatorListener);
        animator.addUpdateListener(animation -> updateSwipe(startX, endX, startScale, startRotation, animation));
        animator.start();
    }

    /**
     * Perform a quick scale bounce animation once
     */
    protected void animateBounce() {
        animator = new ValueAnimator();
        // Scale starts at 1.2, dips to 1, then returns to 1.2, so the icon ends enlarged until a
        // later swipe lerps it back to 1.
        animator.setObjectValues(1.2f, 1f, 1.2f);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(animatorListener);
        animator.addUpdateListener(animation -> updateBounce(animation));
        animator.start();
    }

    private void scheduleSteps() {
        // Both take no delay and are added first, so the show and slide-out always precede the
        // subclass steps.
        addStep(0, this::showHint);
        addStep(0, this::startSlideOut);

        addSteps();
    }

    private void resetHint() {
        // Pending settles and posts are stopped first so none can restart the sequence during
        // teardown.
        container.cancelAnimation();
        container.removeCallbacks(finishRunnable);
        container.removeCallbacks(restoreRunnable);

        if (animator != null) {
            // Detached before cancel, because cancel's end callback would otherwise advance to the
            // next step.
            animator.removeListener(animatorListener);
            animator.cancel();
            animator = null;
        }
        if (currentStep != null) {
            currentStep.cancel();
            currentStep = null;
        }
        // The fade-out is skipped when the icon is already hidden or gone.
        if (hintView.getVisibility() == View.VISIBLE) {
            hideHint();
        }
        paused = false;
        sliding = false;
    }

    private void showHint() {
        hintView.setVisibility(View.VISIBLE);
        // Starts transparent at scale 1.3; updateShow fades it in and shrinks it toward 1.
        hintView.setAlpha(0f);
        hintView.setScaleX(1.3f);
        hintView.setScaleY(1.3f);

        animator = new ValueAnimator();
        animator.setObjectValues(0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(animatorListener);
        animator.addUpdateListener(this::updateShow);
        animator.start();
    }

    private void hideHint() {
        float currentScale = hintView.getScaleX();

        animator = new ValueAnimator();
        animator.setObjectValues(0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> updateHide(currentScale, animation));

        // This animator has no animatorListener, so finishing a hide never advances the steps; at
        // the end the icon becomes GONE.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private void startSlideOut() {
        slideAway(getDragRatio());
    }

    /**
     * The OvershootInterpolator makes the animated fraction pass 1 briefly before it settles.
     */
    private void updateShow(ValueAnimator animator) {
        float progress = animator.getAnimatedFraction();
        hintView.setAlpha(progress);
        float scale = Interpolations.lerp(progress, 1.3f, 1);
        hintView.setScaleX(scale);
        hintView.setScaleY(scale);
    }

    /**
     * Fades out while growing from the current scale toward 1.3.
     */
    private void updateHide(float currentScale, ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        hintView.setAlpha(1 - progress);
        float scale = Interpolations.lerp(progress, currentScale, 1.3f);
        hintView.setScaleX(scale);
        hintView.setScaleY(scale);
    }

    private void updateBounce(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        hintView.setScaleX(scale);
        hintView.setScaleY(scale);
    }

    private void updateSwipe(float startX, float endX, float startScale, float startRotation, ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        // Position is always interpolated; scale and rotation follow the rule below.
        float x = Interpolations.lerp(progress, startX, endX);
        hintView.setX(x);
        // Scale and rotation are animated only when they differ from the resting 1 and 0.
        if (startScale != 1f) {
            float scale = Interpolations.lerp(progress, startScale, 1f);
            hintView.setScaleX(scale);
            hintView.setScaleY(scale);
        }
        if (startRotation != 0) {
            float angle = Interpolations.lerp(progress, startRotation, 0f);
            hintView.setRotation(angle);
        }
    }

    /**
     * Continues after the current step, or at 0 when there is none. Example: with four steps and
     * current index 3, index 4 is past the end, so finishRunnable is posted after 1000 ms.
     */
    private void advanceStep() {
        int index = currentStep != null ? currentStep.index + 1 : 0;
        if (index < steps.size()) {
            currentStep = (HintStep) steps.get(index);
            currentStep.schedule();
        } else {
            container.postDelayed(finishRunnable, DateUtils.SECOND_IN_MILLIS);
        }
    }

    /**
     * resetHint nulls currentStep, so advanceStep replays from the first step. paused is set again
     * afterwards because resetHint clears it.
     */
    private void restoreAndAdvance() {
        resetHint();
        paused = true;
        hintView.setX(startX);
        hintView.setRotation(0f);
        advanceStep();
    }

    /**
     * Because resetHint removes any earlier pending restore, only the latest delay counts.
     */
    private void scheduleHide(int delay) {
        resetHint();
        paused = true;
        container.postDelayed(restoreRunnable, delay);
    }

    /**
     * Runs a step's action from the container's message queue.
     */
    private class HintStep implements Runnable {
        final Task action;
        final int delay;
        final int index;

        private HintStep(Task action, int delay) {
            this.index = steps.size();
            this.action = action;
            this.delay = delay;
        }

        void cancel() {
            container.removeCallbacks(this);
        }

        void schedule() {
            // Even a zero delay goes through post, so the action runs on a later loop pass and not
            // inline.
            if (delay > 0) {
                container.postDelayed(this, delay);
            } else {
                container.post(this);
            }
        }

        @Override
        public void run() {
            action.execute();
        }
    }

    /**
     * Fired by subclasses when the user acts on the hint's swipe action.
     */
    public interface DismissListener {
        void onDismissed();
    }
}
