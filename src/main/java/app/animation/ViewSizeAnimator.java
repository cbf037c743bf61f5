/*
 * Animates a view's layout width and/or height from its current size, or from zero if it was GONE,
 * to a target size, with an optional fade, and then hides, removes or reports the view. create()
 * posts begin() to the handler, so setters chained in the same call run before setup. begin()
 * makes the view visible and waits for a layout pass if needed. prepare() then turns WRAP_CONTENT
 * and MATCH_PARENT targets into pixels by measuring, and startAnimation() drives applyProgress()
 * from 0 to 1. finish() writes the flexible params back and calls the listeners. cancel() sets a
 * flag that later steps check, and both finish() and cancel() drop the view and listener
 * references.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.util2.Interpolations;

import logging.Logger;

public class ViewSizeAnimator {
    /**
     * Default length in milliseconds, used both for the size animation and for the separate fades.
     */
    private static final int DURATION = 250;
    private static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the animator; begin() and any delayed restart run there.
     */
    private final Handler handler = new Handler();

    /**
     * Posted by the constructor; begin() removes it first, so calling begin() directly does not
     * set up a second run.
     */
    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            begin();
        }
    };

    private View view;

    private ValueAnimator animator;

    /**
     * Never reset once set; the animator callbacks, fade end actions, the pre-draw listener and
     * finish() all check it and do nothing afterwards.
     */
    private boolean cancelled = false;

    /**
     * Recorded in begin() before the view is forced VISIBLE; prepare() uses it to start an unset
     * dimension at 0 instead of the view's current size.
     */
    private boolean wasGone;

    private boolean animated = true;

    private int duration = DURATION;
    private int startDelay = 0;

    private Interpolator interpolator = ACCELERATE_DECELERATE_INTERPOLATOR;

    /**
     * A null target means that dimension is left alone; a null start is filled in by prepare()
     * from the view.
     */
    private Integer startWidth;
    private Integer targetWidth;
    private Integer startHeight;
    private Integer targetHeight;

    // Applies the final layout params once the animation has finished
    private EndListener restoreListener;
    private EndListener endListener;
    private StartListener startListener;
    private UpdateListener updateListener;

    /**
     * fadeInEnabled and fadeOutEnabled tie alpha to the size progress. fadeOutFirst runs a fade to
     * 0 before resizing, and fadingIn runs a fade to 1 after it. fadeAnimating marks that one of
     * those separate fades is running, so cancel() can stop it.
     */
    private boolean fadeInEnabled = false;
    private boolean fadeOutEnabled = false;
    private boolean fadeOutFirst = false;
    private boolean fadingIn = false;
    private int fadeDuration = DURATION;
    private boolean fadeAnimating = false;

    /**
     * In finish(), removing the view from its parent takes priority over setting it GONE.
     */
    private boolean hideOnEnd = false;
    private boolean removeOnEnd = false;

    /**
     * Dropping the view also makes a pending pre-draw listener unregister itself on its next call.
     */
    private void clearReferences() {
        animator = null;
        view = null;
        updateListener = null;
        endListener = null;
    }

    /**
     * Receives every applied step with progress in 0..1 and the layout param values that were just
     * set.
     */
    public interface UpdateListener {
        void onUpdate(ViewSizeAnimator sizeAnimator, View view, float progress, int width, int height);
    }

    public interface EndListener {
        void onEnd(View view);
    }

    public interface StartListener {
        void onStart(View view);
    }

    /**
     * Only posts the start, so nothing touches the view until the handler runs or begin() is
     * called.
     */
    private ViewSizeAnimator(View view) {
        this.view = view;
        handler.post(startRunnable);
    }

    public static ViewSizeAnimator create(View view) {
        return new ViewSizeAnimator(view);
    }

    private void startAnimation() {
        if (startDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDelay = 0;
                    startAnimation();
                }
            }, startDelay);
        }

        if (animated) {
            float alpha = view.getAlpha();
            // The size change waits for a fade to 0. The end action clears fadeOutFirst and
            // re-enters this method, so the second pass goes straight to resizing. The fade is
            // skipped if alpha is already 0.
            if (fadeOutFirst && alpha > 0) {
                fadeAnimating = true;
                view.animate().alpha(0f)
                        .setDuration(fadeDuration)
                        .setInterpolator(ACCELERATE_INTERPOLATOR)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                fadeAnimating = false;
                                if (!cancelled) {
                                    fadeOutFirst = false;
                                    startAnimation();
                                }
                            }
                        });
                return;
            }

            // Growing from a zero start while fading in, the view is made transparent now so that
            // the fade in finish() starts from 0.
            if (fadingIn) {
                if (startWidth != null && startWidth == 0) {
                    view.setAlpha(0f);
                } else if (startHeight != null && startHeight == 0) {
                    view.setAlpha(0f);
                }
            }

            Logger.debug("Animating view size w: %d -> %d, h: %d -> %d", startWidth, targetWidth, startHeight, targetHeight);

            // Nothing to animate when each target is absent or equal to its start, e.g. height 120
            // to 120 with no width. The end state is applied at once, but startListener still runs
            // first.
            if (targetWidth == null || targetWidth.equals(startWidth)) {
                if (targetHeight == null || targetHeight.equals(startHeight)) {
                    if (startListener != null) {
                        startListener.onStart(view);
                    }

                    applyProgress(1f);
                    finish();
                    return;
                }
            }

            // Sets the start size before the first frame, so a view that was GONE does not flash
            // at full size after being made visible.
            applyProgress(0f);

            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator prog) {
                    applyProgress(prog.getAnimatedFraction());
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (startListener != null) {
                        startListener.onStart(view);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        applyProgress(1f);
                        finish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (!cancelled) {
                        finish();
                    }
                }
            });

            animator.start();
        } else {
            Logger.debug("Animation disabled, skipping to end state");

            // With animation off, each fade jumps straight to its end alpha.
            if (fadeOutFirst) {
                view.setAlpha(0f);
            } else if (fadingIn) {
                view.setAlpha(1f);
            }

            applyProgress(1f);
            finish();
        }
    }

    /**
     * Writes each targeted dimension into the layout params. The exact endpoints are used at 0 and
     * 1, so no rounding drift is left at the end. Values in between come from Interpolations.lerp
     * and are rounded with Math.round, e.g. 99.5 becomes 100. The same progress serves as alpha
     * for fadeIn or as 1 - progress for fadeOut.
     */
    private void applyProgress(float progress) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();

        if (targetWidth != null) {
            int val;

            if (progress == 0f) {
                val = startWidth;
            } else if (progress == 1f) {
                val = targetWidth;
            } else {
                val = Math.round(Interpolations.lerp(progress, startWidth, targetWidth));
            }

            params.width = val;
        }

        if (targetHeight != null) {
            int val;

            if (progress == 0f) {
                val = startHeight;
            } else if (progress == 1f) {
                val = targetHeight;
            } else {
                val = Math.round(Interpolations.lerp(progress, startHeight, targetHeight));
            }

            params.height = val;
        }

        view.setLayoutParams(params);

        if (fadeInEnabled) {
            view.setAlpha(progress);
        } else if (fadeOutEnabled) {
            view.setAlpha(1f - progress);
        }

        if (updateListener != null) {
            updateListener.onUpdate(this, view, progress, params.width, params.height);
        }
    }

    /**
     * Runs once the size is final and is a no-op after cancel(). The order is: restore the params,
     * optionally fade in, remove or hide the view, notify endListener, then release references.
     */
    private void finish() {
        if (cancelled) {
            return;
        }

        if (view != null) {
            // Writes back the requested targets, including WRAP_CONTENT or MATCH_PARENT, so the
            // view stays flexible after animating to measured pixels. It is nulled so the re-entry
            // after the fade-in does not apply it twice.
            if (restoreListener != null) {
                restoreListener.onEnd(view);
                restoreListener = null;
            }

            float alpha = view.getAlpha();

            // Fade-in after the resize; its end action clears fadingIn and re-enters finish(),
            // which then carries on to removal and listeners.
            if (fadingIn && alpha < 1f) {
                fadeAnimating = true;
                view.animate().alpha(1f)
                        .setDuration(duration)
                        .setInterpolator(DECELERATE_INTERPOLATOR)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                fadeAnimating = false;
                                fadingIn = false;
                                finish();
                            }
                        });
                return;
            }

            if (removeOnEnd) {
                ViewParent parent = view.getParent();

                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } else if (hideOnEnd) {
                view.setVisibility(View.GONE);
            }
        }

        // Called even when begin() found no view, in which case the listener receives null.
        if (endListener != null) {
            endListener.onEnd(view);
        }

        clearReferences();
    }

    /**
     * Captures the requested targets for restoreListener, fills in missing start sizes, and
     * resolves flexible targets to pixel sizes by measuring before startAnimation() runs.
     */
    private void prepare() {
        final ViewGroup.LayoutParams params = view.getLayoutParams();

        // Copied before the targets below can be overwritten with measured pixel values.
        final Integer lockedWidth = targetWidth;
        final Integer lockedHeight = targetHeight;

        restoreListener = new EndListener() {
            @Override
            public void onEnd(View view) {
                ViewGroup.LayoutParams params = view.getLayoutParams();

                if (lockedWidth != null) {
                    params.width = lockedWidth;
                }

                if (lockedHeight != null) {
                    params.height = lockedHeight;
                }

                view.setLayoutParams(params);
            }
        };

        final boolean setWidthParam;
        final boolean setHeightParam;

        if (targetWidth != null) {
            if (startWidth == null) {
                if (wasGone) {
                    startWidth = 0;
                } else {
                    startWidth = view.getWidth();
                }
            }

            // Compares by unboxing against the int constants WRAP_CONTENT (-2) and MATCH_PARENT
            // (-1); any other value is treated as a pixel size.
            if (targetWidth == ViewGroup.LayoutParams.WRAP_CONTENT || targetWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = targetWidth;
                setWidthParam = true;
            } else {
                setWidthParam = false;
            }
        } else {
            setWidthParam = false;
        }

        if (targetHeight != null) {
            if (startHeight == null) {
                if (wasGone) {
                    startHeight = 0;
                } else {
                    startHeight = view.getHeight();
                }
            }

            setHeightParam = targetHeight == ViewGroup.LayoutParams.WRAP_CONTENT || targetHeight == ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            setHeightParam = false;
        }

        view.setLayoutParams(params);

        // Measure the view to resolve WRAP_CONTENT / MATCH_PARENT targets into pixel sizes
        if (setWidthParam) {
            // Width is measured unconstrained while height is pinned to the target, or to the
            // current height, unless the height target is flexible too.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    setHeightParam ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            : View.MeasureSpec.makeMeasureSpec(targetHeight != null ? targetHeight : view.getHeight(), View.MeasureSpec.EXACTLY)
            );

            // The measured pixel size replaces the flexible target. For example, wrapWidth()
            // stores -2; if measuring gives 180, the view animates to 180 and restoreListener
            // writes -2 back at the end.
            targetWidth = view.getMeasuredWidth();
            if (setHeightParam) {
                targetHeight = view.getMeasuredHeight();
            }
        } else if (setHeightParam) {
            // Height is measured with the width fixed at its target or current value, so content
            // that wraps gets its height for that width.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(targetWidth != null ? targetWidth : view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );

            targetHeight = view.getMeasuredHeight();
        }

        startAnimation();
    }

    /**
     * Public so it can be called to start sooner than the posted runnable; the builder setters
     * must be called before it runs.
     */
    public void begin() {
        handler.removeCallbacks(startRunnable);

        if (cancelled) {
            return;
        }

        if (view == null) {
            Logger.debug("View was null");
            finish();
            return;
        }

        // Returns without calling finish(), so neither endListener nor startListener runs.
        if (targetWidth == null && targetHeight == null) {
            Logger.error("View Size Animator failed, neither target width nor height were set.");
            return;
        }

        wasGone = view.getVisibility() == View.GONE;

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        // No params or a 0x0 size means the view has not been laid out yet. The listener returns
        // false to skip that frame's draw until params exist, then calls prepare().
        if (view.getLayoutParams() == null || (view.getWidth() == 0 && view.getHeight() == 0)) {
            Logger.debug("Waiting for layout...");

            // Kept so the listener can still unregister itself after the view field has been
            // cleared.
            final View waitingView = view;
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (view == null) {
                        waitingView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }

                    if (cancelled) {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                    } else if (view.getLayoutParams() != null) {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        prepare();
                    }
                    return false;
                }
            });
        } else {
            prepare();
        }
    }

    /**
     * Accepts a pixel size or a LayoutParams constant; constants are resolved to pixels in
     * prepare().
     */
    public ViewSizeAnimator setTargetWidth(int width) {
        targetWidth = width;
        return this;
    }

    public ViewSizeAnimator wrapWidth() {
        return setTargetWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ViewSizeAnimator setTargetHeight(int height) {
        targetHeight = height;
        return this;
    }

    public ViewSizeAnimator setHeightToZero() {
        return setTargetHeight(0);
    }

    public ViewSizeAnimator wrapHeight() {
        return setTargetHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ViewSizeAnimator setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * fadeIn() and fadeOut() exclude each other; the last one called wins.
     */
    public ViewSizeAnimator fadeIn() {
        fadeInEnabled = true;
        fadeOutEnabled = false;
        return this;
    }

    public ViewSizeAnimator fadeOut() {
        fadeOutEnabled = true;
        fadeInEnabled = false;
        return this;
    }

    public ViewSizeAnimator hideOnEnd() {
        hideOnEnd = true;
        return this;
    }

    /**
     * Leaves the view at whatever size and alpha it has reached. Called before begin() runs, it
     * makes begin() return at once.
     */
    public void cancel() {
        cancelled = true;

        if (animator != null) {
            animator.cancel();
        }

        if (fadeAnimating && view != null) {
            view.animate().cancel();
        }

        clearReferences();
    }

    public ViewSizeAnimator setEndListener(EndListener listener) {
        endListener = listener;
        return this;
    }

    public ViewSizeAnimator setStartListener(StartListener listener) {
        startListener = listener;
        return this;
    }

    public ViewSizeAnimator setUpdateListener(UpdateListener listener) {
        updateListener = listener;
        return this;
    }

    /**
     * With false, startAnimation() applies the end state immediately and finishes.
     */
    public ViewSizeAnimator setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }
}
