/*
 * Draws small circular markers on a canvas and copies coordinates between Rect, RectF and
 * four-float arrays. Paints and the base radius live in object-wide fields created lazily on the
 * first draw and reused by all later draws.
 */
package app.zoom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.dimen.DimensionUtils
import kotlin.math.roundToInt

object CornerMarkers {
    private var redPaint: Paint? = null
    private var bluePaint: Paint? = null
    private var whitePaint: Paint? = null
    private var yellowPaint: Paint? = null
    private var markerRadius: Int = 0

    @JvmStatic
    fun drawMarkers(canvas: Canvas, context: Context, x1: Float, y1: Float, x2: Float, y2: Float, scale: Float) {
        initPaints(context)
        // Radius follows the caller's scale: at density 2 the base is 8 px, so scale 1.5 gives r =
        // 12.
        val r: Int = (markerRadius * scale).toInt()
        drawMarker(canvas, x1, y1, r, bluePaint!!)
        drawMarker(canvas, 0f, 0f, r, redPaint!!)
        drawMarker(canvas, x2, y2, r, yellowPaint!!)
    }

    /**
     * Paints a white disc of the full radius, then a coloured disc of half the radius on top;
     * integer division rounds odd radii down, so r = 13 gives a 6 px dot.
     */
    private fun drawMarker(canvas: Canvas, x: Float, y: Float, radius: Int, paint: Paint) {
        if (whitePaint != null) {
            canvas.drawCircle(x, y, radius.toFloat(), whitePaint!!)
        }
        canvas.drawCircle(x, y, (radius / 2).toFloat(), paint)
    }

    private fun initPaints(context: Context) {
        // bluePaint serves as the initialised flag; every paint and the radius are set in the same
        // pass, so one check covers them.
        if (bluePaint != null) {
            return
        }
        whitePaint = Paint().apply {
            color = Color.WHITE
        }
        bluePaint = Paint().apply {
            color = Color.BLUE
        }
        yellowPaint = Paint().apply {
            color = Color.YELLOW
        }
        redPaint = Paint().apply {
            color = Color.RED
        }
        markerRadius = DimensionUtils.dpToPx(4, context)
    }

    @JvmStatic
    fun rectToArray(array: FloatArray, rect: Rect) {
        array[0] = rect.left.toFloat()
        array[1] = rect.top.toFloat()
        array[2] = rect.right.toFloat()
        array[3] = rect.bottom.toFloat()
    }

    @JvmStatic
    fun rectFToArray(array: FloatArray, rect: RectF) {
        array[0] = rect.left
        array[1] = rect.top
        array[2] = rect.right
        array[3] = rect.bottom
    }

    @JvmStatic
    fun setRectFromFloats(rect: Rect, l: Float, t: Float, r: Float, b: Float) {
        rect.set(l.roundToInt(), t.roundToInt(), r.roundToInt(), b.roundToInt())
    }

    @JvmStatic
    fun setRectFromArray(rect: Rect, array: FloatArray) {
        setRectFromFloats(rect, array[0], array[1], array[2], array[3])
    }

    @JvmStatic
    fun setRectFFromFloats(rect: RectF, l: Float, t: Float, r: Float, b: Float) {
        // Snaps each edge to a whole number with roundToInt, so 2.5 becomes 3.0 and -2.5 becomes
        // -2.0.
        rect.set(
            l.roundToInt().toFloat(),
            t.roundToInt().toFloat(),
            r.roundToInt().toFloat(),
            b.roundToInt().toFloat()
        )
    }

    @JvmStatic
    fun setRectFFromArray(rect: RectF, array: FloatArray) {
        setRectFFromFloats(rect, array[0], array[1], array[2], array[3])
    }
}
