/*
 * View helpers that return screen location, position and size as PointF, and that change alpha or
 * visibility with optional animation. setVisible calls setVisibleAnimated, which calls
 * setVisibilityAnimated. The alpha and visibility setters cancel any running animation first, so
 * the latest call wins.
 */
package ui.extensions

import android.graphics.PointF
import android.view.View
import app.core.Interpolators

/**
 * Calculate the "view-relative" position of a point in screen space
 * Ex. translate gesture coordinates to view coordinates
 */
fun View.toRelativePoint(p: PointF): PointF {
    // For example, a point at (300, 500) on screen with the view at (100, 200) gives (200, 300).
    val v = getLocationOnScreenPoint()
    return PointF(
        p.x - v.x,
        p.y - v.y
    )
}

fun View.getLocationOnScreenPoint(): PointF {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return PointF(
        location[0].toFloat(),
        location[1].toFloat()
    )
}

/**
 * x and y include translation and are relative to the parent, unlike the screen location.
 */
fun View.getPosition(): PointF {
    return PointF(
        this.x,
        this.y
    )
}

fun View.getSize(): PointF {
    return PointF(
        this.width.toFloat(),
        this.height.toFloat()
    )
}

/**
 * Optionally animate an alpha level of a view
 */
fun View.setAlphaAnimated(alpha: Float, animated: Boolean) {
    // Cancelling first stops an earlier fade from overriding this value.
    this.animate().cancel()

    if (animated) {
        this.animate().alpha(alpha)
    } else {
        this.alpha = alpha
    }
}

/**
 * Optionally animate a view visibility
 */
fun View.setVisibilityAnimated(visibility: Int, animated: Boolean) {
    animate().cancel()

    if (visibility == View.VISIBLE) {
        // Becoming visible
        if (animated) {
            // The fade starts from 0 only if the view was hidden. An already visible view fades up
            // from its current alpha over 500 ms.
            if (getVisibility() != View.VISIBLE) {
                alpha = 0f
                setVisibility(View.VISIBLE)
            }
            animate()
                .setInterpolator(Interpolators.decelerate)
                .setDuration(500)
                .alpha(1.0f)
        } else {
            alpha = 1.0f
            setVisibility(visibility)
        }
    } else {
        // Becoming gone
        if (animated && getVisibility() == View.VISIBLE && alpha > 0.0f) {
            // Fades out over 500 ms and applies the visibility only at the end. A view that is
            // already hidden or fully transparent switches at once.
            animate()
                .setInterpolator(Interpolators.accelerate)
                .setDuration(500)
                .alpha(0.0f)
                .withEndAction({ setVisibility(visibility) })
        } else {
            setVisibility(visibility)
        }
    }
}

fun View.setVisibleAnimated(visible: Boolean, animated: Boolean) {
    setVisibilityAnimated(if (visible) View.VISIBLE else View.GONE, animated)
}

fun View.setVisible(visible: Boolean, animated: Boolean = false) {
    setVisibleAnimated(visible, animated)
}
