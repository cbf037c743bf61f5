/*
 * Holds shared interpolator instances, each built on first access and then reused by every later
 * read.
 */
package app.core

import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator

/**
 * A simple object for holding memoized interpolators
 */
object Interpolators {
    /**
     * Kotlin's default lazy delegate is synchronized, so concurrent first reads still share a
     * single instance.
     */
    val accelerate: Interpolator by lazy { AccelerateInterpolator()}
    val decelerate: Interpolator by lazy { DecelerateInterpolator()}
    private val overshoot: Interpolator by lazy { OvershootInterpolator()}
    private val anticipate: Interpolator by lazy { AnticipateInterpolator() }
}
