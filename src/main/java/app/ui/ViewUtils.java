/*
 * Static helpers for views: they defer work until a view is laid out, passes a caller-defined
 * readiness test, or has a non-zero size, and they also cover coordinates, size and visibility.
 * The deferring helpers run the work at once when the condition already holds. Otherwise they
 * register a one-shot listener that removes itself before running the work.
 */
package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import app.util2.ResultCallback2;
import app.util2.Task;

public abstract class ViewUtils {
    /**
     * isReady is asked once at the start and then after each global layout, and onReady runs when
     * it first returns true.
     */
    public interface ViewReadyCallback {
        boolean isReady(View view);
        void onReady(View view);
    }

    public static void whenLaidOut(View view, ResultCallback2 callback) {
        if (ViewCompat.isLaidOut(view)) {
            callback.onResult(view);
        } else {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                        View view,
                        int left, int top,
                        int right, int bottom,
                        int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {

                    // Removed before the callback, so a layout triggered from inside the callback
                    // does not call back again.
                    view.removeOnLayoutChangeListener(this);
                    callback.onResult(view);
                }
            });
        }
    }

    public static void runWhenReady(View view, ViewReadyCallback callback) {
        if (view == null) {
            return;
        }

        if (callback.isReady(view)) {
            callback.onReady(view);
        } else {
            // A GONE view is never laid out, so it is made INVISIBLE to get measured; this change
            // is not undone afterwards.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.INVISIBLE);
            }

            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered through layout passes until isReady holds.
                    if (callback.isReady(view)) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        callback.onReady(view);
                    }
                }
            });
        }
    }

    public static Point getScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    public static Point getRelativeLocation(View view, Point point) {
        // A null view or point yields the origin instead of throwing.
        if (view == null || point == null) {
            return new Point(0, 0);
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Converts a screen point into the view's own coordinates: a view at (100, 200) on screen
        // and a point at (150, 260) give (50, 60).
        return new Point(point.x - location[0], point.y - location[1]);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static Point getPosition(View view) {
        // getX and getY include translation and are truncated toward zero, e.g. 12.9 becomes 12.
        return new Point((int) view.getX(), (int) view.getY());
    }

    public static Point getSize(View view) {
        return new Point(view.getWidth(), view.getHeight());
    }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * Returns true when the task is deferred until the view has both width and height above 0, and
     * false when the task ran at once or the view was null.
     */
    public static boolean runWhenSized(View view, Task task) {
        boolean measurePending = true;
        if (view == null) {
            measurePending = false;
        } else {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                measurePending = false;
                task.execute();
            } else {
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.INVISIBLE);
                }

                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (view.getWidth() > 0 && view.getHeight() > 0) {
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            task.execute();
                        }

                        // Returning true lets the current frame draw, including while the view is
                        // still unsized.
                        return true;
                    }
                });
            }
        }

        return measurePending;
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            // Null entries are skipped, and a view already at the requested visibility is not
            // touched.
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
