/*
 * Cutout shapes for the overlay; the one shape is a rounded rectangle.
 */
package app.ui2

import android.graphics.RectF

sealed class HoleType {
    data class RoundRectangle(
        val cornerRadius: Float,
        val rectF: RectF = RectF()
    ) : HoleType()
}
