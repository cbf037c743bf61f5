/*
 * Starts Android ValueAnimators and reports their progress to small listener interfaces. For
 * fraction and range animations, the progress callback is fired from inside a custom TypeEvaluator
 * chosen by createEvaluator, not from an update listener. Start and end for those animations are
 * delivered by an Animator listener. The progress and range helpers all funnel into
 * animateRangeDelayed, while colour animations blend with ArgbEvaluator and report from an update
 * listener. Each public method calls start() itself and returns the already running animator.
 */
package app.util2;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

//----------------------------------------------------------------------------------------------
public abstract class AnimationUtils2 {
    public interface ProgressListener {
        /**
         * Called from the evaluator on every evaluated frame with the interpolated fraction, or
         * with that fraction mapped into the requested range.
         */
        void onProgress(float interpolatedTime);
        void onEnd();
    }


    //----------------------------------------------------------------------------------------------
    public interface StartListener extends  ProgressListener {
        /**
         * Invoked only when the listener given to animateRangeDelayed also implements this
         * interface, which is checked with instanceof when the animation starts.
         */
        void onStart();
    }


    //----------------------------------------------------------------------------------------------
    public interface ColorListener {
        /**
         * Receives the animated fraction plus the ARGB colour blended for it. onEnd fires only
         * when that fraction equals exactly 1, so a colour animation cancelled earlier never
         * reports it.
         */
        void onColorProgress(float normalizedProgress, int color);
        void onEnd();
    }


    //----------------------------------------------------------------------------------------------
    abstract static class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }


    //----------------------------------------------------------------------------------------------
    private static class RangeEvaluator implements TypeEvaluator<Float> {
        private ProgressListener listener;
        private float rangeStart, rangeEnd;

        public RangeEvaluator(ProgressListener listener, float rangeStart, float rangeEnd) {
            this.listener = listener;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
        }

        /**
         * Maps the already interpolated fraction into the range with lerp; for example, progress
         * 0.5 with range 10 to 20 reports 15. The raw fraction is returned as the animator's
         * value.
         */
        public Float evaluateRange(float progress, Float startValue, Float endValue) {
            listener.onProgress(Interpolations.lerp(progress, rangeStart, rangeEnd));
            return progress;
        }

        @Override
        public Float evaluate(float progress, Float startValue, Float endValue) {
            return evaluateRange(progress, startValue, endValue);
        }
    }


    //----------------------------------------------------------------------------------------------
    private static class ProgressEvaluator implements TypeEvaluator<Float> {
        private ProgressListener listener;

        ProgressEvaluator(ProgressListener listener) {
            this.listener = listener;
        }

        /**
         * Passes the fraction through unchanged, skipping the lerp for the default 0 to 1 range.
         */
        public Float evaluateProgress(float progress, Float startValue, Float endValue) {
            listener.onProgress(progress);
            return progress;
        }

        @Override
        public Float evaluate(float progress, Float startValue, Float endValue) {
            return evaluateProgress(progress, startValue, endValue);
        }
    }


    //----------------------------------------------------------------------------------------------
    private static TypeEvaluator<Float> createEvaluator(float rangeStart, float rangeEnd, ProgressListener listener) {
        // This is an exact float comparison, so only the literal 0 and 1 from the progress helpers
        // take this branch. Any other pair goes through RangeEvaluator.
        if (rangeStart == 0 && rangeEnd == 1) {
            return new ProgressEvaluator(listener);
        } else {
            return new RangeEvaluator(listener, rangeStart, rangeEnd);
        }
    }


    //----------------------------------------------------------------------------------------------
    public static ValueAnimator animateProgressDelayed(int msec, Interpolator interpolator, int delay, final ProgressListener listener) {
        return animateRangeDelayed(0, 1, msec, interpolator, delay, listener);
    }


    //----------------------------------------------------------------------------------------------
    public static ValueAnimator animateProgress(int msec, Interpolator interpolator, final ProgressListener listener) {
        return animateRangeDelayed(0, 1, msec, interpolator, 0, listener);
    }


    //----------------------------------------------------------------------------------------------
    public static ValueAnimator animateColor(int startColor, int endColor, int msec, Interpolator interpolator, int delay, final ColorListener listener) {
        // ArgbEvaluator interpolates each colour channel separately between the two packed ints,
        // so the update listener reads an Integer value.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setDuration(msec);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This is the interpolated fraction of the latest frame. Reaching exactly 1 is
                // what triggers onEnd below.
                float value = animation.getAnimatedFraction();
                int color = (int) animation.getAnimatedValue();
                listener.onColorProgress(value, color);
                if (value == 1) {
                    listener.onEnd();
                }
            }
        });

        animator.start();
        return animator;
    }


    //----------------------------------------------------------------------------------------------
    public static ValueAnimator animateRangeDelayed(float rangeStart, float rangeEnd, int msec, Interpolator interpolator, int delay, final ProgressListener listener) {
        ValueAnimator animator = new ValueAnimator();

        //TYPE IS UNIMPORTANT, WILL BE MAPPED INTO OUR RANGE
        animator.setObjectValues(0f, 1f);
        animator.setDuration(msec);
        animator.setStartDelay(delay);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        // This must follow setObjectValues, because ValueAnimator hands the evaluator only to
        // value holders that already exist. Reversing the two steps would leave no custom
        // evaluator, and onProgress would never be called.
        animator.setEvaluator(createEvaluator(rangeStart, rangeEnd, listener));

        // The framework calls onAnimationEnd after a cancel as well as after normal completion, so
        // listener.onEnd fires in both cases.
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listener.onEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener instanceof StartListener) {
                    ((StartListener)listener).onStart();
                }
            }
        });

        animator.start();
        return animator;
    }


    //----------------------------------------------------------------------------------------------
    public static ValueAnimator animateRange(float rangeStart, float rangeEnd, int msec, Interpolator interpolator, final ProgressListener listener) {
        return animateRangeDelayed(rangeStart, rangeEnd, msec, interpolator, 0, listener);
    }
}
