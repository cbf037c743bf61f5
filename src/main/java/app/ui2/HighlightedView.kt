/*
 * Pairs a view to spotlight with the shape of its cutout.
 */
package app.ui2

import android.view.View

data class HighlightedView(
    val targetView: View,
    val holeType: HoleType
)
