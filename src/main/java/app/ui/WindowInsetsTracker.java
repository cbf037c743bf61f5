/*
 * Tracks status bar, navigation bar and keyboard insets for the activity behind a context and
 * publishes them as immutable WindowInsetsInfo snapshots. The constructor installs an apply-insets
 * listener and an insets-animation callback on the decor view, and both feed updateInsets, which
 * stores the latest snapshot and pushes it to an Rx subject. While an insets animation runs, plain
 * apply-insets events are ignored and progress frames are used instead, but only while the
 * activity is resumed. Snapshots are also refreshed from the content view's root insets on
 * construction, on each resume and on demand.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.subjects.PublishSubject;
import logging.Logger;
import io.reactivex.Observable;

public class WindowInsetsTracker {
    private final ViewGroup contentView;
    private final Lifecycle lifecycle;
    /**
     * Forwards only updates made after a subscriber joins; observeInsets covers the gap with
     * startWith.
     */
    private final PublishSubject<WindowInsetsInfo> insetsSubject;
    /**
     * Latest snapshot; it starts as the shared EMPTY instance, which observeInsets checks by
     * identity.
     */
    private WindowInsetsInfo insets;
    /**
     * True between onPrepare and onEnd of an insets animation; while it is set, onApplyInsets
     * stops updating.
     */
    private boolean animating;

    /**
     * Immutable triple of the three inset kinds; equality and hashing delegate to the parts.
     */
    public static class WindowInsetsInfo {
        public final StatusBarInsets statusBarInsets;
        public final NavigationBarInsets navigationBarInsets;
        public final ImeInsets imeInsets;

        WindowInsetsInfo(
                StatusBarInsets statusBarInsets,
                NavigationBarInsets navigationBarInsets, ImeInsets imeInsets) {
            this.statusBarInsets = statusBarInsets;
            this.navigationBarInsets = navigationBarInsets;
            this.imeInsets = imeInsets;
        }

        /**
         * Shared zero-sized snapshot used before the first real insets arrive; observeInsets tests
         * identity with it to tell that nothing has been computed yet.
         */
        private static final WindowInsetsInfo EMPTY =
                new WindowInsetsInfo(new StatusBarInsets(0),
                new NavigationBarInsets(0, 0, 0, 0),
                new ImeInsets(0, false));

        static WindowInsetsInfo getEmpty() {
            return EMPTY;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WindowInsetsInfo that = (WindowInsetsInfo) o;
            return Objects.equals(statusBarInsets, that.statusBarInsets) &&
                    Objects.equals(navigationBarInsets, that.navigationBarInsets) &&
                    Objects.equals(imeInsets, that.imeInsets);
        }

        @Override
        public int hashCode() {
            return Objects.hash(statusBarInsets, navigationBarInsets, imeInsets);
        }

        @Override
        public String toString() {
            return String.format("Window info: %s, %s, %s", navigationBarInsets,
                    statusBarInsets, imeInsets);
        }
    }

    public static class StatusBarInsets {
        public final int top;

        private StatusBarInsets(int top) {
            this.top = top;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StatusBarInsets that = (StatusBarInsets) o;
            return top == that.top;
        }

        @Override
        public int hashCode() {
            return Objects.hash(top);
        }

        @Override
        public String toString() {
            return String.format("[STATUS BAR]: size: %d", top);
        }
    }

    public static class NavigationBarInsets {
        public final int sideSize;
        public final int bottomSize;
        public final int size;
        public final int position;

        private NavigationBarInsets(int sideSize, int bottomSize, int size, int position) {
            this.sideSize = sideSize;
            this.bottomSize = bottomSize;
            this.size = size;
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NavigationBarInsets that = (NavigationBarInsets) o;
            // Only size and position take part in equality and hashing, so snapshots that differ
            // just in sideSize or bottomSize compare equal.
            return size == that.size && position == that.position;
        }

        @Override
        public int hashCode() {
            return Objects.hash(size, position);
        }

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "[NAVIGATION BAR]: (%dx%d) size: %d, position: %d",
                    sideSize, bottomSize, size, position);
        }
    }

    public static class ImeInsets {
        public final int height;
        public final boolean visible;

        private ImeInsets(int height, boolean visible) {
            this.height = height;
            this.visible = visible;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ImeInsets that = (ImeInsets) o;
            return height == that.height && visible == that.visible;
        }

        @Override
        public int hashCode() {
            return Objects.hash(height, visible);
        }

        @Override
        public String toString() {
            return String.format("[KEYBOARD]: height: %d, visible: %b", height, visible);
        }
    }

    public WindowInsetsTracker(Context context) {
        insets = WindowInsetsInfo.getEmpty();
        animating = false;
        insetsSubject = PublishSubject.create();
        // Throws IllegalArgumentException if the context does not lead to a ComponentActivity or
        // if the content view is not a ViewGroup.
        ComponentActivity activity = findActivity(context);
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.lifecycle = activity.getLifecycle();

        if (!(content instanceof ViewGroup)) {
            throw new IllegalArgumentException("Content view not found");
        } else {
            contentView = (ViewGroup) content;
            ViewCompat.setOnApplyWindowInsetsListener(
                    activity.getWindow().getDecorView(), this::onApplyInsets);
            // DISPATCH_MODE_STOP keeps this animation callback from being dispatched to the decor
            // view's children.
            ViewCompat.setWindowInsetsAnimationCallback(
                    activity.getWindow().getDecorView(),
                    new WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                        @Override
                        public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
                            super.onEnd(animation);
                            animating = false;
                        }

                        @Override
                        public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
                            super.onPrepare(animation);
                            animating = true;
                        }

                        @NonNull
                        @Override
                        public WindowInsetsCompat onProgress(
                                @NonNull WindowInsetsCompat windowInsets,
                                @NonNull List runningAnimations) {
                            // Progress frames update the snapshot only while the activity is
                            // resumed; in other states they are dropped, and onResume later
                            // refreshes from the final insets.
                            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                updateInsets(windowInsets);
                            }

                            // Insets are returned unchanged, since this callback only observes
                            // them.
                            return windowInsets;
                        }
                    });
            // Root insets are null before the content view is attached, in which case this first
            // refresh does nothing and the EMPTY snapshot remains.
            refreshInsets();
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    Logger.d("[%s] onPause", owner.getClass().getName());
                }

                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    Logger.d("[%s] onResume", owner.getClass().getName());
                    // Resuming re-reads the insets, which catches changes that happened while
                    // paused.
                    refreshInsets();
                }
            });
        }
    }

    /**
     * Only the top inset of the status bars is kept.
     */
    private StatusBarInsets getStatusBarInsets(WindowInsetsCompat windowInsets) {
        Insets statusBarInsetsCompat =
                windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
        return new StatusBarInsets(statusBarInsetsCompat.top);
    }

    private NavigationBarInsets getNavigationBarInsets(WindowInsetsCompat windowInsets) {
        Insets navigationBarInsetsCompat =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Example: a landscape bar with left 0, right 63 and bottom 0 gives sideSize 63, size 63
        // and position 2; a portrait bar with bottom 48 gives size 48 and position 1.
        int sideSize = Math.max(navigationBarInsetsCompat.left, navigationBarInsetsCompat.right);
        int bottomSize = navigationBarInsetsCompat.bottom;
        // position: 2 = side, 1 = bottom, 0 = none or equal
        return new NavigationBarInsets(sideSize, bottomSize, Math.max(sideSize, bottomSize),
                sideSize > bottomSize ? 2 : (bottomSize > sideSize ? 1 : 0));
    }

    private ImeInsets getImeInsets(WindowInsetsCompat windowInsets) {
        int imeHeight =
                windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        // The keyboard counts as visible whenever its bottom inset is positive.
        boolean imeVisible =
                imeHeight > 0;
        return new ImeInsets(imeHeight, imeVisible);
    }

    private WindowInsetsInfo computeInsets(WindowInsetsCompat windowInsets) {
        return new WindowInsetsInfo(getStatusBarInsets(windowInsets),
                getNavigationBarInsets(windowInsets), getImeInsets(windowInsets));
    }

    private ComponentActivity findActivity(Context context) {
        // ComponentActivity is itself a ContextWrapper, so it must be tested first. Otherwise the
        // chain of base contexts is walked until an activity or a non-wrapper context is reached.
        if (context instanceof ComponentActivity) {
            return (ComponentActivity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            throw new IllegalArgumentException(
                    String.format("Could not get activity from context: %s", context.getClass()));
        }
    }

    private WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat windowInsets) {
        // Skipped while an insets animation runs, because the animation's onProgress updates take
        // over then.
        if (!animating) {
            updateInsets(windowInsets);
        }
        // Delegating to the view's default handling keeps the decor view applying the insets as it
        // would without this listener.
        return ViewCompat.onApplyWindowInsets(v, windowInsets);
    }

    /**
     * Every computed snapshot is published, even one equal to the previous snapshot.
     */
    private void updateInsets(WindowInsetsCompat windowInsets) {
        insets = computeInsets(windowInsets);
        Logger.d("Update %s", WindowInsetsTracker.this);
        insetsSubject.onNext(insets);
    }

    /**
     * Returns the last snapshot without refreshing; it stays EMPTY until insets have been
     * delivered.
     */
    public WindowInsetsInfo getInsets() {
        return insets;
    }

    public Observable<WindowInsetsInfo> observeInsets() {
        // Refreshing first means the startWith value is computed from real insets when they are
        // available. That value is captured at this call, not at subscription, and subscribers
        // then receive every later update.
        if (insets == WindowInsetsInfo.getEmpty()) {
            refreshInsets();
        }

        return insetsSubject.startWith(getInsets());
    }

    public void refreshInsets() {
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(contentView);
        if (rootWindowInsets != null) {
            updateInsets(rootWindowInsets);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(
                Locale.ROOT, "Insets (%s): %s", contentView.getContext().getClass(), insets);
    }
}
