/*
 * The builder registers itself on the scroll view in its constructor; target() adds a view and
 * returns its Target for chained setup, and each scroll change pushes scrollY into every Target,
 * which turns it into a clamped, optionally interpolated fraction.
 */
package dk.zalroza.rema1000.view.parallax;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the alpha of target views from the scroll position of a {@link ListeningScrollView}:
 * over the first {@code offset} pixels each target goes from its {@code from} to its {@code to}
 * alpha.
 */
public class ParallaxBuilder implements ListeningScrollView.ScrollListener {
    private final List<Target> targets = new ArrayList<>();

    public ParallaxBuilder(ListeningScrollView scrollView) {
        scrollView.addScrollListener(this);
    }

    public Target target(View view) {
        Target target = new Target(view);
        targets.add(target);
        // This runs before the chained setters, so the view starts at the default from alpha of 0;
        // configured values take effect on the next scroll change.
        target.apply(0);
        return target;
    }

    @Override
    public void onScrollChanged(ListeningScrollView scrollView, int x, int y, int oldX, int oldY) {
        for (Target target : targets) {
            target.apply(y);
        }
    }

    public static class Target {
        private final View view;
        private int offset = 1;
        private float from = 0f;
        private float to = 1f;
        private Interpolator interpolator;

        Target(View view) {
            this.view = view;
        }

        public Target offset(int offset) {
            // Kept at 1 or more so the division in apply never divides by zero.
            this.offset = Math.max(1, offset);
            return this;
        }

        public Target from(float from) {
            this.from = from;
            return this;
        }

        public Target to(float to) {
            this.to = to;
            return this;
        }

        public Target interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        void apply(int scrollY) {
            if (view == null) return;
            // E.g. offset 200 and scrollY 50 give fraction 0.25, so from 0 to 1 sets alpha 0.25;
            // any scrollY past 200 holds it at the to value.
            float fraction = Math.min(1f, Math.max(0f, scrollY / (float) offset));
            if (interpolator != null) fraction = interpolator.getInterpolation(fraction);
            view.setAlpha(from + (to - from) * fraction);
        }
    }
}
