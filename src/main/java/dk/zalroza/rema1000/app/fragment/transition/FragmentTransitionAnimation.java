/*
 * Base for fragment transition animations, where a subclass implements transition to move the root
 * view. The protected onStart and onEnd run the optional start and end tasks, and onEnd also marks
 * the animation complete. Instances are built reflectively from a subclass type. execute plays the
 * animation and endState jumps to its final state, and both wait until the view has a size. A
 * shadow view found by SHADOW_VIEW_ID can be faded alongside the transition.
 */
package dk.zalroza.rema1000.app.fragment.transition;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.animation.AnimatorHelper;
import app.util2.Task;

import logging.Logger;

import java.lang.reflect.InvocationTargetException;

public abstract class FragmentTransitionAnimation {
    /**
     * Generated once when the class loads, and a view must carry this id for the shadow lookups to
     * find it.
     */
    public static final int SHADOW_VIEW_ID = ViewCompat.generateViewId();

    public enum Transition {
        PUSHING,
        PUSHED,
        POPPING,
        POPPED
    }

    private final Task mStart;
    private final Task mEnd;
    /**
     * Set by endState and read through isInstant, which shadowAnimation uses to give the fade zero
     * duration. Nothing in this class clears it.
     */
    private boolean mInstant = false;
    private boolean mComplete = false;
    protected Transition mTransition;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * animation.
     */
    protected Handler sDelayHandler = new Handler();

    protected FragmentTransitionAnimation(Transition transition, Task start, Task end) {
        mTransition = transition;
        mStart = start;
        mEnd = end;
    }

    /**
     * This is the same call as transitionAnimated, and the only difference is the mInstant flag
     * that endState sets beforehand.
     */
    private void transitionInstantly(View root) {
        transition(root);
    }

    /**
     * getConstructor finds only a public constructor taking exactly a Transition and two Tasks, so
     * each subclass built here needs one. Any reflective failure is logged and then rethrown
     * unchecked.
     */
    public static FragmentTransitionAnimation createTransitionAnimation(@NonNull Class<? extends FragmentTransitionAnimation> clazz, @NonNull Transition t, @Nullable Task onStart, @Nullable Task onEnd) {
        try {
            return clazz.getConstructor(Transition.class, Task.class, Task.class).newInstance(t, onStart, onEnd);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Logger.logException(e);
            throw new RuntimeException(e);
        }
    }

    private void transitionAnimated(View root) {
        transition(root);
    }

    /**
     * The listener returns true so drawing is never cancelled, and it stays registered until a
     * pre-draw sees both dimensions positive. It then removes itself and runs the target once.
     */
    private void runWhenLaidOut(View view, Task target) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // Wait until the view has a size before running the target
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (view.getWidth() > 0 && view.getHeight() > 0) {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        target.execute();
                    }
                    return true;
                }
            });
        } else {
            target.execute();
        }
    }

    public static void resetTransitionAnimationState(@NonNull View v) {
        v.setAlpha(1F);
        v.setScaleX(1F);
        v.setScaleY(1F);
        v.setTranslationX(0F);
        v.setTranslationY(0F);
        View shadow = v.findViewById(SHADOW_VIEW_ID);
        if (shadow != null) {
            shadow.setVisibility(View.GONE);
            shadow.setBackground(null);
        }
    }

    public void endState(@NonNull View v) {
        mInstant = true;
        runWhenLaidOut(v, () -> transitionInstantly(v));
    }

    public void execute(@NonNull View v) {
        runWhenLaidOut(v, () -> transitionAnimated(v));
    }

    public boolean isComplete() {
        return mComplete;
    }

    public boolean isInstant() {
        return mInstant;
    }

    protected void onEnd() {
        mComplete = true;
        if (mEnd != null) {
            mEnd.execute();
        }
    }

    protected void onStart() {
        if (mStart != null) {
            mStart.execute();
        }
    }

    protected void shadowAnimation(View root, int gradientBackground, float startAlpha, float endAlpha, int duration, int delay, int disableTime, Interpolator interpolator) {
        View shadowView = root.findViewById(SHADOW_VIEW_ID);
        if (shadowView == null) {
            return;
        }

        shadowView.setBackgroundResource(gradientBackground);
        shadowView.setAlpha(startAlpha);
        shadowView.setVisibility(View.VISIBLE);
        // For PUSHED no listener is attached, so the shadow stays visible at endAlpha. Otherwise
        // the listener detaches itself on end and hides the shadow disableTime milliseconds later.
        shadowView.animate()
                .alpha(endAlpha)
                .setDuration(isInstant() ? 0 : duration)
                .setStartDelay(delay)
                .setInterpolator(interpolator)
                .setListener(mTransition == Transition.PUSHED ? null : new AnimatorHelper.StartAdapter() {
                    private static void hideShadow(View view) {
                        view.setVisibility(View.GONE);
                        view.setBackground(null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shadowView.animate().setListener(null);
                        sDelayHandler.postDelayed(() -> hideShadow(shadowView), disableTime);
                    }
                });
    }

    protected abstract void transition(View root);
}
