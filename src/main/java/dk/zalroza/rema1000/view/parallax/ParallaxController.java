/*
 * Registers itself on a ListeningScrollView and re-applies every Track on each scroll change. Its
 * touch listener posts snap() when a gesture ends or is cancelled. Tracks are configured by
 * chaining and hold their own range, interpolator and optional scale and alpha ends; release()
 * detaches both listeners and drops the tracks.
 */
package dk.zalroza.rema1000.view.parallax;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves, scales and fades views outside a {@link ListeningScrollView} as it scrolls. Each tracked
 * view acts between its start and end scroll offsets; a snap offset makes a released scroll inside
 * the range settle fully open or fully collapsed.
 */
public class ParallaxController implements ListeningScrollView.ScrollListener {
    private final ListeningScrollView scrollView;
    private final List<Track> tracks = new ArrayList<>();
    /**
     * Negative by default, which leaves snapping off; any value of 0 or below keeps it off.
     */
    private float snapOffset = -1f;

    @SuppressLint("ClickableViewAccessibility")
    public ParallaxController(ListeningScrollView scrollView) {
        this.scrollView = scrollView;
        scrollView.addScrollListener(this);
        // This replaces any touch listener the scroll view already had.
        scrollView.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Posted so the snap runs after the ScrollView has handled this release event
                // itself.
                v.post(this::snap);
            }
            // Returning false leaves the event to the ScrollView, so dragging and flinging still
            // work.
            return false;
        });
    }

    public Track track(View view) {
        Track track = new Track(view);
        tracks.add(track);
        return track;
    }

    /** Scroll offset below which a released scroll goes back to 0, above which to twice the offset. */
    public void setSnapOffset(float offset) {
        snapOffset = offset;
        // Re-applies every track at the current scroll position.
        apply(scrollView.getScrollY());
    }

    /**
     * Views keep the translation, scale and alpha they last received.
     */
    public void release() {
        scrollView.removeScrollListener(this);
        scrollView.setOnTouchListener(null);
        tracks.clear();
    }

    @Override
    public void onScrollChanged(ListeningScrollView scrollView, int x, int y, int oldX, int oldY) {
        apply(y);
    }

    private void apply(int scrollY) {
        for (Track track : tracks) {
            track.apply(scrollY);
        }
    }

    private void snap() {
        if (snapOffset <= 0) {
            return;
        }
        int y = scrollView.getScrollY();
        // E.g. snap offset 100: a release at 60 scrolls to 0, at 150 to 200; at 0, or at 200 and
        // beyond, nothing moves.
        if (y > 0 && y < 2 * snapOffset) {
            scrollView.smoothScrollTo(0, y < snapOffset ? 0 : Math.round(2 * snapOffset));
        }
    }

    public static class Track {
        private final View view;
        private float start = 0f;
        /**
         * With the defaults 0 and 1 the whole effect happens within the first pixel of scrolling.
         */
        private float end = 1f;
        private boolean follow;
        private boolean skip;
        private Interpolator interpolator;
        /**
         * NaN marks an unset end; scale or alpha only changes when both of its ends are set.
         */
        private float scaleFrom = Float.NaN;
        private float scaleTo = Float.NaN;
        private float alphaFrom = Float.NaN;
        private float alphaTo = Float.NaN;

        Track(View view) {
            this.view = view;
        }

        public Track startAt(float offset) {
            start = offset;
            return this;
        }

        public Track endAt(float offset) {
            end = offset;
            return this;
        }

        /** The view moves up with the content until the end offset. */
        public Track followScroll() {
            follow = true;
            return this;
        }

        /**
         * A skipped track leaves its view untouched on every scroll.
         */
        public Track skip(boolean skip) {
            this.skip = skip;
            return this;
        }

        public Track interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Track scaleFrom(float scale) {
            scaleFrom = scale;
            return this;
        }

        public Track scaleTo(float scale) {
            scaleTo = scale;
            return this;
        }

        public Track alphaFrom(float alpha) {
            alphaFrom = alpha;
            return this;
        }

        public Track alphaTo(float alpha) {
            alphaTo = alpha;
            return this;
        }

        void apply(int scrollY) {
            if (skip || view == null) {
                return;
            }
            // The scroll position is clamped into start..end; if end is below start the result is
            // end.
            float clamped = Math.min(end, Math.max(start, scrollY));
            if (follow) {
                // E.g. start 100, end 300: the view sits 100px up at scrollY 0, follows the
                // content to 300px up, then stays there.
                view.setTranslationY(-clamped);
            }
            // E.g. start 100, end 300, scrollY 200 give 0.5, so scale 1 to 0.5 yields 0.75; an
            // empty or inverted range gives 1, the end state.
            float fraction = end > start ? (clamped - start) / (end - start) : 1f;
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (!Float.isNaN(scaleFrom) && !Float.isNaN(scaleTo)) {
                float scale = scaleFrom + (scaleTo - scaleFrom) * fraction;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            if (!Float.isNaN(alphaFrom) && !Float.isNaN(alphaTo)) {
                view.setAlpha(alphaFrom + (alphaTo - alphaFrom) * fraction);
            }
        }
    }
}
