/*
 * Holds shared, ready-made Android interpolator instances so callers can reuse one static object,
 * for example with ViewAnimator.setInterpolator, instead of allocating a new interpolator for each
 * animation.
 */
package app.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;

/** @noinspection unused*/
public abstract class Interpolators {
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    public static final Interpolator ANTICIPATE = new AnticipateInterpolator();
    public static final Interpolator OVERSHOOT = new OvershootInterpolator();
    /**
     * The four arguments are the x and y of the first and then the second cubic Bézier control
     * point; the curve always runs from (0,0) to (1,1).
     */
    public static final Interpolator PATH_STEEP = new PathInterpolator(0.28f, 0.05f, 0.0f, 0.99f);
    public static final Interpolator PATH_SMOOTH = new PathInterpolator(0.08f, 0.52f, 0.37f, 1.0f);
}
