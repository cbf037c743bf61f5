/*
 * Runs staggered ViewPropertyAnimator animations over a list of Android views, with nested
 * subclasses supplying each step's animator, interpolator and optional initial, capture and reset
 * state. Views are gathered with addViews, addGroups or addChildren (or the animate shortcuts),
 * and start then posts startAnimations to a main-looper handler. startAnimations drops skipped
 * views, optionally sorts and reverses the rest, and calls animateView for each index. Each view
 * waits until it is laid out and then runs steps 0 to getStepCount()-1, chained through
 * withEndAction, with only step 0 staggered by index. finishView applies the end visibility, the
 * reset and the listeners, and counts finished views so the end listener fires once the count
 * reaches the list size; cancelAll and dispose stop all of this.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import io.reactivex.disposables.Disposable;
import logging.Logger;

/**
 * The constructor is private, so only the nested classes can extend this. Configuration methods
 * return this for chaining, and Disposable lets callers cancel a running animation the same way as
 * an Rx subscription.
 */
public abstract class ViewAnimator implements Disposable {

    /**
     * Classes whose views shouldSkip always drops. It is filled in the static initializer and
     * compared by exact getClass() value.
     */
    private static final Set IGNORED_VIEW_TYPES = new HashSet<>();
    /**
     * Called by startAnimation after each step's animator is scheduled, for step 0 as well;
     * totalSteps is the sequenceCount snapshot.
     */
    public interface StepListener {
        /**
         * Invoked when a step in the animation has started animating.
         * @param view The view which is being animated.
         * @param index Index of the view within the list.
         * @param step Step index within the list of view's animation steps.
         * @param totalSteps Total number of animation steps.
         */
        void onStep(View view, int index, int step, int totalSteps);
    }

    /**
     * Called from finishView once a view has completed its last step; totalCount is the working
     * list size at that moment.
     */
    public interface ProgressListener {
        /**
         * Invoked when a view has finished animating.
         * @param view The view that was animated.
         * @param index Index of the view within the list.
         * @param totalCount Total number of views.
         */
        void onProgress(View view, int index, int totalCount);
    }

    /**
     * Fired from finishView when the finished count equals the list size, or straight from
     * startAnimations when every view was skipped.
     */
    public interface EndListener {
        /**
         * Invoked when the whole list of views has finished animating.
         */
        void onEnd();
    }

    /**
     * This is not the easing of each step. It is the curve used to spread the step-0 start delays
     * across the views; when it is null, the delay grows linearly with the index.
     */
    protected Interpolator interpolator;
    /**
     * Total time in ms for all steps of one view. A value of 0 falls back to 250 ms in
     * scheduleAnimation, and each step gets duration * getDelayFactor(step).
     */
    protected int duration;
    protected int startDelay;
    /**
     * Stagger in ms between neighbouring views; setStepDelay rejects negative values.
     */
    protected int stepDelay;
    /**
     * -1 means unset. finishView then leaves the visibility alone unless useGoneByDefault returns
     * true.
     */
    protected int endVisibility = -1;

    /**
     * Snapshot of getStepCount() taken in startAnimations before any view animates;
     * scheduleAnimation compares a step against it to detect the last step.
     */
    protected int sequenceCount;

    /**
     * IDs of views that shouldSkip excludes. It stays null until withIds is called.
     */
    private Set targetIds;

    /**
     * Main-looper handler used both for start and for layout retries. cancelAll removes everything
     * still pending on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ordered working list. Indices into it are passed through the handler and end actions, so
     * filtering, sorting and reversing all happen before the first animateView call.
     */
    private final List views = new ArrayList<>();

    private ProgressListener progressListener;
    private StepListener stepListener;
    private EndListener endListener;

    private boolean skipPreset = false;
    /**
     * When set, applyInitialState runs only for views that were not VISIBLE before animateView
     * forced them visible.
     */
    private boolean initOnlyHidden = false;
    /**
     * skipGone and skipInvisible prune whole groups in collectViews and drop single views in
     * shouldSkip.
     */
    private boolean skipGone = false;
    private boolean skipInvisible = false;

    /**
     * When true, each view's existing animation is cancelled with its listener and end action
     * detached before this animation starts on it.
     */
    private boolean cancelPending = true;
    private boolean resetOnEnd = false;
    private boolean disposed = false;
    /**
     * Reset to 0 in startAnimations and compared with the list size in finishView.
     */
    private int finishedCount = 0;

    /**
     * Sort keys applied in order, where a later key only breaks ties of an earlier one. A negative
     * entry sorts the same key descending, and a lone MODE_NONE disables sorting.
     */
    private int[] sortModes = new int[] {MODE_NONE};

    private boolean reversed = false;

    /**
     * When true, animateView goes straight to finishView without running any step.
     */
    private boolean immediate = false;

    private ViewAnimator() {}

    @SuppressWarnings("unchecked")
    private void ensureTargetIds() {
        if (targetIds == null) {
            targetIds = new HashSet();
        }
    }

    public ViewAnimator setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public ViewAnimator setEndListener(EndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    public ViewAnimator setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
        return this;
    }

    /**
     * Used by multi-step subclasses for steps they do not handle. It always throws, so the return
     * null after each call is unreachable.
     */
    protected void throwUnexpectedStep(int step) {
        throw new IllegalArgumentException(
                String.format(
                        "Unexpected sequence step: %d, encountered during Animatron animation: %s",
                        step, getClass().getSimpleName()
                ));
    }

    /**
     * Flattens a group depth-first in layout order. Leaves and empty groups are added as views,
     * while non-empty groups are not added themselves. The skip checks here look only at the
     * group, so a pruned group drops all of its descendants; the children are checked later by
     * shouldSkip.
     */
    private void collectViews(ViewGroup group, List<View> target) {
        if (skipGone && group.getVisibility() == View.GONE) {
            return;
        }

        if (skipInvisible && group.getVisibility() != View.VISIBLE) {
            return;
        }

        // A hidden parent would hide any children that animate inside it, so each group that is
        // kept is forced visible.
        group.setVisibility(View.VISIBLE);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Descend into non-empty groups; empty ones are animated as plain views
                ViewGroup asGroup = (ViewGroup) child;
                if (asGroup.getChildCount() > 0) {
                    collectViews(asGroup, target);
                    continue;
                }
            }

            target.add(child);
        }
    }

    public ViewAnimator skipGone() {
        this.skipGone = true;
        return this;
    }

    public ViewAnimator skipInvisible() {
        this.skipInvisible = true;
        return this;
    }

    public ViewAnimator skipPreset() {
        this.skipPreset = true;
        return this;
    }

    public ViewAnimator initOnlyHidden() {
        this.initOnlyHidden = true;
        return this;
    }

    /**
     * Returns the fraction of the total duration given to a step. The default splits it evenly, so
     * 2 steps at 250 ms get 125 ms each. Overrides should keep the factors summing to 1 for the
     * total to match the duration.
     */
    protected float getDelayFactor(int step) {
        return 1f / getStepCount();
    }

    protected int getStepCount() {
        return 1;
    }

    /**
     * Marks the animator disposed first so later start calls post nothing. It then cancels view
     * animators, removes the pending startAnimations and retry posts, empties the list and drops
     * the listeners.
     */
    public void cancelAll() {
        this.disposed = true;
        for (View view : (List<View>) this.views) {
            if (view == null) continue;
            view.animate().cancel();
        }

        handler.removeCallbacksAndMessages(null);

        this.views.clear();

        this.stepListener = null;
        this.progressListener = null;
        this.endListener = null;
    }

    /**
     * Posting defers startAnimations to a later main-loop turn, after the caller's current code
     * has run.
     */
    public Disposable start() {
        if (!this.disposed) {
            handler.post(this::startAnimations);
        }


        return this;
    }

    public ViewAnimator setCancelPending(boolean cancelPending) {
        this.cancelPending = cancelPending;
        return this;
    }

    /**
     * Despite the name, these views are excluded from the animation. A view without an ID gets a
     * generated one set on it permanently so its ID can be matched, and null entries are ignored.
     */
    @SuppressWarnings("unchecked")
    public ViewAnimator withIds(View... views) {
        ensureTargetIds();

        for (View view : views) {
            if (view == null) {
                continue;
            }

            // Give the view an ID so it can be matched and skipped by the animation

            if (view.getId() == View.NO_ID) {
                view.setId(ViewCompat.generateViewId());
            }

            this.targetIds.add(view.getId());
        }

        return this;
    }

    public ViewAnimator setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public ViewAnimator reversed() {
        return setReversed(true);
    }

    /**
     * Animates every leaf descendant, through collectViews.
     */
    public Disposable animateGroups(ViewGroup... groups) {
        addGroupsArray(groups);
        return start();
    }

    /**
     * Animates only the direct children, through addChildren.
     */
    public Disposable animateChildren(ViewGroup... groups) {
        addChildrenArray(groups);
        return start();
    }

    public Disposable animateViews(View... views) {
        addViewArray(views);
        return start();
    }

    /**
     * Hook called once per view just before applyInitialState and step 0, after the view is laid
     * out and made VISIBLE.
     */
    protected void captureState(View view) {}

    /**
     * Called for step 0 from animateView and for each later step from the previous step's end
     * action.
     */
    private void startAnimation(View view, int index, int step) {
        ViewPropertyAnimator animator = createAnimator(view, step);
        scheduleAnimation(view, animator, index, step);

        if (stepListener != null) {
            stepListener.onStep(view, index, step, sequenceCount);
        }
    }

    private void startAnimations() {
        if (this.views.isEmpty()) {
            return;
        }

        // Iterating backwards means that removing an element does not shift the indices still to
        // be visited.
        for (int i = this.views.size() - 1; i >= 0; i--) {
            View view = (View) this.views.get(i);
            if (shouldSkip(view)) {
                this.views.remove(i);
            }
        }

        // If every view was skipped, no finishView will run, so the end listener is fired here
        // instead.
        if (this.views.size() == 0) {
            if (endListener != null) {
                endListener.onEnd();
            }

            return;
        }

        if (this.views.size() > 1) {
            // Sorting runs only when sortModes holds something other than the single MODE_NONE.
            if (this.sortModes != null
                    && (this.sortModes.length > 1 || this.sortModes.length == 1
                            && this.sortModes[0] != MODE_NONE)) {
                sortViews(this.views);
            }
        }

        // Reversing happens after sorting, and because the stagger delay depends on the index, it
        // also flips which view starts first.
        if (this.reversed) {
            Collections.reverse(this.views);
        }

        // Both values must be set before any animateView call, because end actions and finishView
        // read them.
        this.sequenceCount = getStepCount();
        this.finishedCount = 0;

        for (int i = 0; i < this.views.size(); i++) {
            animateView(i);
        }
    }

    /**
     * Target of the layout retry posted by animateView. It re-reads the view by index when it
     * runs.
     */
    private void runStep(int index) {
        animateView(index);
    }

    /**
     * An explicit endVisibility wins over useGoneByDefault. resetView runs after the visibility
     * change, so a FadeOut with reset ends GONE but with alpha 1.
     */
    private void finishView(View view, int index) {
        if (this.endVisibility != -1) {
            if (this.endVisibility != view.getVisibility()) {
                view.setVisibility(this.endVisibility);
            }
        } else if (useGoneByDefault()) {
            view.setVisibility(View.GONE);
        }

        if (resetOnEnd) {
            resetView(view);
        }

        if (progressListener != null) {
            progressListener.onProgress(view, index, this.views.size());
        }

        // The end listener fires once every view has finished its final step.
        this.finishedCount++;
        // Every view calls finishView once after its last step, so the count reaches the list size
        // when the last view ends.
        if (endListener != null && this.finishedCount == this.views.size()) {
            endListener.onEnd();
        }
    }

    private void scheduleAnimation(View view, ViewPropertyAnimator animator, int index, int step) {
        boolean first = step == 0;
        boolean last = step == this.sequenceCount - 1;

        // Duration
        int duration = this.duration > 0 ? this.duration : 250;
        // For example, a duration of 400 with PulseSequence's factors gives 80 ms for step 0 and
        // then 320 ms for step 1.
        animator.setDuration((long) (duration * getDelayFactor(step)));

        // Stagger start delays at first step only
        if (first) {
            int startDelay = this.startDelay;

            // Maps the index through the interpolator curve. With 5 views, last2 is 4: index 0
            // gives p=1, and an interpolator mapping 1 to 1 gives step2 0 and no extra delay.
            // Index 4 gives p=0, which maps to 0, so the delay becomes startDelay plus 4 *
            // stepDelay. A linear curve reproduces index * stepDelay, and a single view gets no
            // extra delay.
            if (this.interpolator != null) {
                float last2 = this.views.size() - 1;
                float inverted = last2 - index;
                float p = last2 > 0 ? inverted / last2 : 1f;
                float inter = this.interpolator.getInterpolation(p);
                float step2 = 1f - inter;
                float progressDelay = step2 * last2;
                startDelay = (int) (startDelay + (progressDelay * this.stepDelay));
            } else {
                // For example, index 3 with a stepDelay of 50 starts 150 ms after startDelay.
                startDelay += index * this.stepDelay;
            }

            animator.setStartDelay(startDelay);
        } else {
            // Later steps start as soon as the previous step's end action runs.
            animator.setStartDelay(0);
        }

        // Interpolator
        animator.setInterpolator(createInterpolator(step));

        // Listeners and actions
        animator.withEndAction(() -> {
            // Each step's end action either starts the next step or finishes the view, which
            // chains the steps one after another.
            if (last) {
                finishView(view, index);
            } else {
                startAnimation(view, index, step + 1);
            }
        });
    }

    /**
     * Must return the view's animate() with its target values set; scheduleAnimation then sets the
     * duration, delay, interpolator and end action on it.
     */
    protected abstract ViewPropertyAnimator createAnimator(View view, int step);

    protected abstract TimeInterpolator createInterpolator(int step);

    private void animateView(int index) {
        // Guards a posted retry whose index no longer exists, for example after cancelAll has
        // emptied the list.
        if (index >= this.views.size()) {
            return;
        }

        View view = (View) this.views.get(index);
        if (view == null) {
            Logger.e("View was null, aborting");
            return;
        }

        if (cancelPending) {
            view.animate().setListener(null).withEndAction(null).cancel();
        }

        // The view has no size and has not been laid out. A GONE view is made INVISIBLE so layout
        // measures it, and the step is re-posted on each pass until the view gets a size or is
        // laid out.
        if (view.getWidth() == 0 && view.getHeight() == 0 && !ViewCompat.isLaidOut(view)) {
            if (view.getVisibility() == View.GONE) {
                // Making it invisible can trigger another layout pass, increasing the width and
                // height
                view.setVisibility(View.INVISIBLE);
            }

            // Not laid out yet, retry this view later
            handler.post(() -> runStep(index));
            return;
        }

        // Captured before forcing the view visible, so initOnlyHidden can tell which views were
        // hidden.
        int originalVisibility = view.getVisibility();
        if (originalVisibility != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }


        if (this.immediate) {
            finishView(view, index);
        } else {
            captureState(view);

            if (!skipPreset && (!initOnlyHidden || originalVisibility != View.VISIBLE)) {
                applyInitialState(view);
            }

            startAnimation(view, index, 0);
        }

    }

    /**
     * Created lazily and used only by MODE_RANDOM sorting.
     */
    private Random random;

    private Random getRandom() {
        if (this.random == null) {
            this.random = new Random();
        }

        return this.random;
    }

    /**
     * Hook run by finishView only when enableReset was called.
     */
    protected void resetView(View view) {}

    protected void applyInitialState(View view) {}

    /**
     * When endVisibility is unset, returning true hides the view with GONE at the end.
     */
    protected boolean useGoneByDefault() {
        return false;
    }

    public ViewAnimator enableReset() {
        this.resetOnEnd = true;
        return this;
    }

    public ViewAnimator addViewArray(View... views){
        return addViews(Arrays.asList(views));
    }

    /**
     * No filtering happens here; null and skipped views are removed later in startAnimations.
     */
    public ViewAnimator addViews(Collection views) {
        this.views.addAll(views);
        return this;
    }

    public ViewAnimator addGroups(Collection groups) {
        List result = new ArrayList();

        for (ViewGroup group : (Collection<ViewGroup>) groups) {
            collectViews(group, result);
        }

        this.views.addAll(result);
        return this;
    }

    public ViewAnimator addGroupsArray(ViewGroup... groups) {
        return addGroups(Arrays.asList(groups));
    }
    /**
     * Adds only direct children, including nested groups as single views. Each group is forced
     * VISIBLE, and the skip flags are checked later by shouldSkip rather than here.
     */
    public ViewAnimator addChildren(Collection childGroups) {
        List children = new ArrayList();

        for (ViewGroup group : (Collection<ViewGroup>) childGroups) {
            group.setVisibility(View.VISIBLE);
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
        }

        this.views.addAll(children);
        return this;
    }

    public ViewAnimator addChildrenArray(ViewGroup... groups) {
        return addChildren(Arrays.asList(groups));
    }

    /**
     * Sort mode codes; the sign of an entry in sortModes picks the direction.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_VERTICAL = 2;
    private static final int MODE_HORIZONTAL = 1;
    private static final int MODE_RANDOM = 3;

    /**
     * A view is skipped if it is null, hidden and matched by a skip flag, listed in targetIds, or
     * of an exactly ignored class.
     */
    private boolean shouldSkip(View view) {
        return view == null || this.skipGone && view.getVisibility() == View.GONE
                || this.skipInvisible && view.getVisibility() != View.VISIBLE
                || this.targetIds != null && this.targetIds.contains(view.getId())
                || IGNORED_VIEW_TYPES.contains(view.getClass());
    }

    /**
     * Sorts the working list in place. MODE_RANDOM draws two new random numbers on every
     * comparison.
     */
    private void sortViews(List views) {
        Collections.sort(this.views, new Comparator() {

            @Override
            public int compare(Object first, Object second) {

                // Bridges the raw Comparator signature to the typed overload below.
                return compare((View) first, (View) second);
            }

            public int compare(View a, View b) {
                for (int i : sortModes) {
                    int valueA = 0;
                    int valueB = 0;

                    // Math.abs lets a negative mode use the same key as its positive counterpart.
                    switch (Math.abs(i)) {
                        case MODE_HORIZONTAL: {
                            valueA = (int) a.getX();
                            valueB = (int) b.getX();
                        }
                        break;
                        case MODE_VERTICAL: {
                            valueA = (int) a.getY();
                            valueB = (int) b.getY();
                        }
                        break;
                        case MODE_RANDOM: {
                            valueA = randomFrom(ViewAnimator.this).nextInt();
                            valueB = randomFrom(ViewAnimator.this).nextInt();
                        }
                        break;
                        case MODE_NONE: {
                            // Keep the same order (which should match the position inside the
                            // layout), ideally
                            valueA = 0;
                            valueB = 0;
                        }
                    }

                    // The first mode whose keys differ decides the order. With mode 1, a.x=10 and
                    // b.x=40 gives -30, so a comes first; with mode -1 the result is 30, so b
                    // comes first.
                    if (valueA != valueB) {
                        if (i > 0) {
                            return valueA - valueB;
                        } else {
                            return valueB - valueA;
                        }
                    }
                }

                return 0;
            }
        });
    }

    /**
     * Sets the stagger-delay curve used in scheduleAnimation, not the easing of each step.
     */
    public ViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator withStartDelay(int startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewAnimator setStepDelay(int stepDelay) {
        if (stepDelay < 0) {
            throw new IllegalArgumentException("Step delay must be >= 0");
        }

        this.stepDelay = stepDelay;
        return this;
    }

    public ViewAnimator setEndVisibility(int endVisibility) {
        if (endVisibility != View.VISIBLE && endVisibility != View.INVISIBLE
                && endVisibility != View.GONE) {
            throw new IllegalArgumentException(
                    "End state must be either View.VISIBLE, View.INVISIBLE or View.GONE");
        }

        this.endVisibility = endVisibility;
        return this;
    }

    public ViewAnimator setDuration(int duration) {
        if (duration <= 0) {
            throw new IllegalArgumentException("Duration must be > 0");
        }

        this.duration = duration;
        return this;
    }

    @Override
    public void dispose() {
        this.cancelAll();
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Fades from alpha 0 to 1 in one step.
     */
    public static class FadeIn extends ViewAnimator {

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return new DecelerateInterpolator();
        }

        protected void applyInitialState(View view) {
            view.setAlpha(0f);
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return view.animate().alpha(1f);
        }
    }

    /**
     * Fades to alpha 0 and then hides the view with GONE unless an end visibility was set.
     */
    public static class FadeOut extends ViewAnimator {

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return new AccelerateInterpolator();
        }

        protected void resetView(View view) {
            view.setAlpha(1f);
        }

        protected ViewPropertyAnimator createAnimator(View view, int index) {
            return view.animate().alpha(0f);
        }

        protected boolean useGoneByDefault() {
            return true;
        }
    }

    /**
     * Step 0 turns the view edge-on to -90 degrees and step 1 swings it back from +90 to 0, each
     * with half the duration. Axis 1 rotates around X and axis 2 around Y; any other value sets no
     * property.
     */
    public static class Flip extends ViewAnimator {

        private final int axis;

        public Flip(int axis) {
            this.axis = axis;
        }

        @Override
        protected int getStepCount() {
            return 2;
        }

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return step == 0 ? new AccelerateInterpolator() : new DecelerateInterpolator();
        }

        @Override
        protected ViewPropertyAnimator createAnimator(View view, int step) {
            ViewPropertyAnimator animator = view.animate();
            switch (this.axis) {
                case 1: {
                    // The jump to +90 makes the second half come in from the opposite edge.
                    if (step == 1) {
                        view.setRotationX(90f);
                    }

                    animator.rotationX(step == 0 ? -90f : 0);
                } break;

                case 2: {
                    if (step == 1) {
                        view.setRotationY(90f);
                    }

                    animator.rotationY(step == 0 ? -90f : 0);
                } break;
            }

            return animator;
        }
    }

    /**
     * Scales from 0 about the centre while fading in, and the overshoot makes it pass full size
     * before settling.
     */
    public static class OvershootIn extends ViewAnimator {

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return new OvershootInterpolator();
        }

        protected void applyInitialState(View view) {
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight() / 2f);
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.setAlpha(0f);
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return view.animate().scaleX(1f).scaleY(1f).alpha(1f);
        }
    }

    /**
     * Shrinks to 0 about the centre while fading out, then hides the view with GONE by default.
     */
    public static class ZoomOut extends ViewAnimator {

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return new AccelerateInterpolator();
        }

        protected void resetView(View view) {
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);
        }

        protected void applyInitialState(View view) {
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight() / 2f);
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return view.animate().scaleX(0f).scaleY(0f).alpha(0f);
        }

        protected boolean useGoneByDefault() {
            return true;
        }
    }

    /**
     * Step 0 grows to 1.1 * scale over 20% of the duration, and step 1 settles back to scale over
     * the remaining 80%.
     */
    public static class PulseSequence extends ViewAnimator {

        private float scale = 1.0f;

        @Override
        protected int getStepCount() {
            return 2;
        }

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            switch (step) {
                case 0: return new AccelerateInterpolator();
                case 1: return new DecelerateInterpolator();

                default: {
                    throwUnexpectedStep(step);
                    return null;
                }
            }
        }

        @Override
        protected float getDelayFactor(int step) {
            switch (step) {
                case 0: return 0.2f;
                case 1: return 0.8f;

                default: {
                    return 0;
                }
            }
        }

        public PulseSequence setScale(float scale) {
            this.scale = scale;
            return this;
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            switch (step) {
                case 0: return view.animate().scaleX(1.1f * this.scale).scaleY(1.1f * this.scale);
                case 1: return view.animate().scaleX(this.scale).scaleY(this.scale);

                default: {
                    throwUnexpectedStep(step);
                    return null;
                }
            }
        }

        /**
         * Replaces any existing step listener, so the action runs when step 1 starts on each view,
         * at the peak of the pulse.
         */
        public PulseSequence whenStepped(StepAction action) {
            return (PulseSequence) setStepListener((view, index, step, steps) -> runOnStep(action, view, index, step, steps));
        }

        private static void runOnStep(StepAction action, View view, int index, int step, int steps) {
            if (step == 1) {
                action.execute();
            }
        }
    }

    public interface StepAction {
        void execute();
    }

    /**
     * Step 0 goes to startScale * endScale over 10% of the duration, for example 1.0 * 0.8 = 0.8,
     * and step 1 returns to startScale over the remaining 90%.
     */
    public static class ScaleSequence extends ViewAnimator {

        private float startScale = 1.0f;
        private float endScale = .8f;

        @Override
        protected int getStepCount() {
            return 2;
        }

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            switch (step) {
                case 0: return new AccelerateInterpolator();
                case 1: return new DecelerateInterpolator();

                default: {
                    throwUnexpectedStep(step);
                    return null;
                }
            }
        }

        @Override
        protected float getDelayFactor(int step) {
            switch (step) {
                case 0: return .1f;
                case 1: return .9f;

                default: {
                    return 0;
                }
            }
        }

        public ScaleSequence setStartScale(float startScale) {
            this.startScale = startScale;
            return this;
        }

        public ScaleSequence setEndScale(float endScale) {
            this.endScale = endScale;
            return this;
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            switch (step) {
                case 0: {
                    return view.animate()
                            .scaleX(this.startScale * this.endScale)
                            .scaleY(this.startScale * this.endScale);
                }

                case 1: return view.animate().scaleX(this.startScale).scaleY(this.startScale);

                default: {
                    throwUnexpectedStep(step);
                    return null;
                }
            }
        }
    }

    /**
     * Fades in while growing from 0.97 scale to full size.
     */
    public static class ScaleFadeIn extends FadeIn {

        private float scaleValue = .97f;

        @Override
        protected void applyInitialState(View view) {
            super.applyInitialState(view);
            view.setScaleX(this.scaleValue);
            view.setScaleY(this.scaleValue);
        }

        @Override
        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return super.createAnimator(view, step).scaleX(1f).scaleY(1f);
        }
    }

    /**
     * The pivot at the right edge makes the view grow leftward from that edge as it fades in.
     */
    public static class ScaleXIn extends FadeIn {

        @Override
        protected void applyInitialState(View view) {
            super.applyInitialState(view);
            view.setPivotX(view.getWidth());
            view.setScaleX(0f);
        }

        @Override
        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return super.createAnimator(view, step).scaleX(1f);
        }
    }

    /**
     * Shrinks horizontally toward the right edge while fading out. FadeOut has no initial state,
     * so the super call does nothing.
     */
    public static class ScaleXOut extends FadeOut {

        @Override
        protected void applyInitialState(View view) {
            super.applyInitialState(view);
            view.setPivotX(view.getWidth());
        }

        @Override
        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return super.createAnimator(view, step).scaleX(0f);
        }
    }

    /**
     * Fades out with a slight shrink to 0.97; with reset, the scale is restored as well.
     */
    public static class SubtleFadeOut extends FadeOut {

        @Override
        protected void resetView(View view) {
            super.resetView(view);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }

        @Override
        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return super.createAnimator(view, step).scaleY(.97f).scaleX(.97f);
        }
    }

    /**
     * Fields hold one view's values at a time. This works because captureState, applyInitialState
     * and createAnimator run back to back for each view inside animateView.
     */
    public static class SlideIn extends ViewAnimator {

        private int margin = 0;
        private float targetY;
        private float parentBottom;

        public SlideIn setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        @Override
        protected void captureState(View view) {
            View parent = (View) view.getParent();
            // For example, a parent height of 1000, a view height of 200, a bottom margin of 16
            // and a margin of 8 put the target at 776.
            this.targetY = (this.parentBottom = parent.getHeight()) - view.getHeight();

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
                this.targetY -= margins.bottomMargin;
            }

            this.targetY -= this.margin;
        }

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return new DecelerateInterpolator();
        }

        protected void applyInitialState(View view) {
            // Starts at the parent's bottom edge in parent coordinates, just out of view, and
            // fades in as it rises.
            view.setY(this.parentBottom);
            view.setAlpha(0f);
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return view.animate().alpha(1f).y(this.targetY);
        }
    }

    public static class SlideOut extends ViewAnimator {

        private int offset = 0;
        private float targetY;

        public SlideOut setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        @Override
        protected void captureState(View view) {
            View parent = (View) view.getParent();
            // The view's top moves to the parent height minus the offset while it fades out.
            this.targetY = parent.getHeight() - this.offset;
        }

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return new AccelerateInterpolator();
        }

        protected void resetView(View view) {
            // Places the view so that its bottom edge sits at the target line.
            view.setY(this.targetY - view.getHeight());
            view.setAlpha(1f);
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return view.animate().y(this.targetY).alpha(0f);
        }

        protected boolean useGoneByDefault() {
            return true;
        }
    }

    public static class SlideUp extends ViewAnimator {

        private float startY;

        @Override
        protected void captureState(View view) {
            this.startY = view.getY();
        }

        @Override
        protected TimeInterpolator createInterpolator(int step) {
            return new DecelerateInterpolator();
        }

        protected void applyInitialState(View view) {
            // Starts one eighth of its height above its laid-out position and moves down to it.
            // For example, a height of 80 at y 300 starts at 290.
            view.setY(this.startY - view.getHeight() / 8f);
            view.setAlpha(0f);
        }

        protected ViewPropertyAnimator createAnimator(View view, int step) {
            return view.animate().alpha(1f).y(this.startY);
        }
    }

    /**
     * Factories return the concrete type where it adds its own setters, such as setScale.
     */
    public static PulseSequence pulseSequence() {
        return new PulseSequence();
    }

    public static ScaleSequence scaleSequence() {
        return new ScaleSequence();
    }

    public static ViewAnimator fadeIn() {
        return new FadeIn();
    }

    public static ViewAnimator scaleXIn() {
        return new ScaleXIn();
    }

    public static ViewAnimator overshootIn() {
        return new OvershootIn();
    }

    public static ViewAnimator fadeOut() {
        return new FadeOut();
    }

    public static ViewAnimator subtleFadeOut() {
        return new SubtleFadeOut();
    }

    public static ViewAnimator scaleXOut() {
        return new ScaleXOut();
    }

    public static ViewAnimator zoomOut() {
        return new ZoomOut();
    }

    public static SlideIn slideIn() {
        return new SlideIn();
    }

    public static SlideOut slideOut() {
        return new SlideOut();
    }

    public static ViewAnimator slideUp() {
        return new SlideUp();
    }

    public static ViewAnimator scaleFadeIn() {
        return new ScaleFadeIn();
    }

    /**
     * Uses axis 2, so the view flips around its Y axis.
     */
    public static ViewAnimator flip() {
        return new Flip(2);
    }

    private Random randomFrom(ViewAnimator viewAnimator) {
        return viewAnimator.getRandom();
    }

    static {
        // Because the check compares exact classes, subclasses of these ConstraintLayout helpers
        // are still animated.
        IGNORED_VIEW_TYPES.add(Guideline.class);
        IGNORED_VIEW_TYPES.add(Barrier.class);
        IGNORED_VIEW_TYPES.add(Group.class);
    }

}
