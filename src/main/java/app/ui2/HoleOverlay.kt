/*
 * Fills a canvas with one color except for cutouts shaped by the given holes. draw rebuilds the
 * path from the current size on every call and then paints it, so the overlay matches the canvas
 * dimensions each time.
 */
package app.ui2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt

internal class HoleOverlay(
    @ColorInt private val color: Int,
    private val holes: List<HoleType>
) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = this@HoleOverlay.color
    }

    private fun updatePath(width: Int, height: Int) {
        val holesPath = Path()
        for (hole in holes) {
            when (hole) {
                is HoleType.RoundRectangle -> {
                    holesPath.op(Path().apply {
                        addRoundRect(
                            hole.rectF,
                            hole.cornerRadius,
                            hole.cornerRadius,
                            Path.Direction.CCW
                        )
                    }, Path.Op.UNION)
                }
            }
        }
        path.reset()
        // Even-odd filling leaves clear any area covered by both the full rectangle and a hole;
        // holes were unioned first because an overlap of two holes plus the rectangle counts three
        // layers, which is odd and would fill again.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
        path.addPath(holesPath)
    }

    fun draw(canvas: Canvas, width: Int, height: Int) {
        updatePath(width, height)
        canvas.drawPath(path, paint)
    }
}
