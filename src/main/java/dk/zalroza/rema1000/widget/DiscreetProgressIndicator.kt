/*
 * Draws a step indicator made of two full-width bars stacked in a FrameLayout, the upper one
 * recolored and shortened to show progress, plus a row of evenly spaced oval dots. Setting steps
 * rebuilds the dots. setProgress then tints the first progress dots and cuts the upper bar at the
 * current dot, waiting for a non-zero width first. steps must be set before setProgress.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import app.resources.ColorIds
import app.resources.DimenRes
import logging.Logger
import view.ThemedResources

class DiscreetProgressIndicator(context: Context, attrs: AttributeSet?) :
	FrameLayout(context, attrs), ThemedResources {

	private val spacing = getDimensionPixelSize3(DimenRes.progress_step_size)
	private val barHeight = getDimensionPixelSize3(DimenRes.progress_bar_height)
	private val inactiveColor = getColor(ColorIds.progress_inactive)
	private val progressBar: View
	private val segments = mutableListOf<View>()
	/**
	 * -1 marks that steps was never set, which setProgress checks.
	 */
	private var stepCount = -1
	private val stepContainer: LinearLayout

	/**
	 * @param steps Number of steps to show. Must be >= 2.
	 */
	var steps: Int
		get() = stepCount
		set(value) {
			if (value < 2) error("Step count must be at least 2")
			// An unchanged count skips rebuilding the dots.
			if (value == stepCount) return
			stepCount = value
			buildSteps(value)
		}

	init {
		addSegment(inactiveColor) // Inactive bar
		progressBar = addSegment(inactiveColor) // Progress bar (layout over inactive)
		stepContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
			.also { addView(it, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) }

		// Sample state for the layout editor preview.
		if (isInEditMode) {
			steps = 5
			setProgress(2, 0)
		}
	}

	private fun addSegment(color: Int): View {
		val segment = FrameLayout.LayoutParams(MATCH_PARENT, barHeight).apply {
			// Half a dot width on each side puts the bar ends under the centres of the first and
			// last dots, which are spacing wide.
			marginStart = spacing / 2
			marginEnd = spacing / 2
			gravity = Gravity.CENTER_VERTICAL
		}

		return View(context).also { addView(it, segment) }.apply { setBackgroundColor(color) }
	}

	private fun buildSteps(count: Int) {
		stepContainer.removeAllViews()
		segments.clear()

		repeat(count) { i ->
			if (i > 0) stepContainer.addView(Space(context), LinearLayout.LayoutParams(0, 0, 1f))

			segments += View(context).also { v ->
				v.background = ShapeDrawable(OvalShape())
				stepContainer.addView(v, LinearLayout.LayoutParams(spacing, spacing))
			}
		}
	}

	/**
	 * @param progress Progress to set. Must be within 1 and [steps].
	 * @param color Color for active steps.
	 */
	fun setProgress(progress: Int, color: Int) {
		Logger.d("Set progress: $progress")
		if (width == 0) {
			// Each zero-width pass registers a one-shot listener that removes itself and retries,
			// so the call repeats until a layout gives a width.
			run { // Wait until we've been laid out with a width, even if already laid out at zero width
				addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int
					) {
						v.removeOnLayoutChangeListener(this)
						setProgress(progress, color) // At this point, hopefully the size has been calculated
					}
				})
			}
			return
		}

		Logger.d("do on layout: $progress")
		check(stepCount >= 0) { "Set step count before setting progress" }
		check(progress in 1..stepCount) { "Progress ($progress) must be within range 1-$stepCount" }
		progressBar.setBackgroundColor(color)

		// Colored steps
		repeat(stepCount) { i -> ViewBackgrounds.setBackgroundTint(segments[i], if (i < progress) color else inactiveColor) }

		// Progress bar
		progressBar.right = (width / (stepCount - 1f) * (progress - 1f)).toInt()
	}
}
