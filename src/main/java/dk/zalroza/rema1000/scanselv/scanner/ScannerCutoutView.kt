/*
 * Draws the scanner frame: it lets the child views draw first, then erases a rounded rectangle
 * through them so whatever lies behind the view shows through, and strokes four L-shaped corner
 * brackets at the corners of that hole. The hole spans the full width minus the margin on each
 * side, has a fixed height, and is pushed down by offset. All sizes come from theme dimensions
 * read when the view is constructed.
 */
package dk.zalroza.rema1000.scanselv.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources.ColorRes
import app.resources.DimenRes
import view.ThemedResources

class ScannerCutoutView : FrameLayout, ThemedResources {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // A software layer gives the CLEAR paint its own bitmap to erase into, so the hole shows
        // what is behind the view and not black. Shadow layers on strokes also render reliably in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private val cutoutHeight = getDimension(DimenRes.scannerCutoutHeight)
    private val margin = getDimension(DimenRes.scannerCutoutMargin)
    private val cornerRadius = getDimension(DimenRes.scannerCutoutCornerRadius)
    private val strokeWidth = getDimension(DimenRes.scannerCutoutStrokeWidth)
    private val cornerLength = getDimension(DimenRes.scannerCutoutCornerLength)
    /**
     * With CLEAR mode the paint's color plays no part: every pixel the rounded rectangle covers
     * becomes fully transparent.
     */
    private val clearPaint = Paint().apply {
        color = Color.TRANSPARENT
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    /**
     * Round caps and the corner path effect soften the ends and the right-angle bend of each
     * bracket; the shadow adds a halo so the brackets stay visible on light camera images.
     */
    private val strokePaint = Paint().apply {
        color = getAttrInt(ColorRes.scannerCornerColor)
        strokeWidth = this@ScannerCutoutView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
        style = Paint.Style.STROKE
        pathEffect = CornerPathEffect(15f)
        setShadowLayer(10f, 0f, 0f, getAttrInt(ColorRes.scannerShadowColor))
    }
    /**
     * Vertical shift of the cutout in pixels, set by ScannerOverlayView.setScannerOffset.
     * Assigning it does not request a redraw, so it takes effect on the next draw pass.
     */
    var offset: Float = 0f

    /**
     * Children are drawn before the hole is cleared, so the clear also removes any child content
     * inside the cutout.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Example: width 1080, margin 48, cutoutHeight 600, offset 100 gives left 48, top 148,
        // right 1032, bottom 748.
        val left = margin
        val top = margin + offset
        val right = width - margin
        val bottom = margin + cutoutHeight + offset
        val cornerRadius = cornerRadius

        // Clear only the cutout area, not the entire canvas
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, clearPaint)


        // Bottom left
        val bottomLeftCornerPath = Path()
        // Each bracket starts cornerLength along the horizontal edge, runs to the corner, then
        // runs cornerLength along the vertical edge.
        bottomLeftCornerPath.moveTo(left + cornerLength, bottom)
        bottomLeftCornerPath.lineTo(left, bottom)
        bottomLeftCornerPath.lineTo(left, bottom - cornerLength)
        canvas.drawPath(bottomLeftCornerPath, strokePaint)

        // Top left
        val topLeftCornerPath = Path()
        topLeftCornerPath.moveTo(left, top + cornerLength)
        topLeftCornerPath.lineTo(left, top)
        topLeftCornerPath.lineTo(left + cornerLength, top)
        canvas.drawPath(topLeftCornerPath, strokePaint)

        // Top right
        val topRightCornerPath = Path()
        topRightCornerPath.moveTo(right - cornerLength, top)
        topRightCornerPath.lineTo(right, top)
        topRightCornerPath.lineTo(right, top + cornerLength)
        canvas.drawPath(topRightCornerPath, strokePaint)

        // Bottom right
        val bottomRightCornerPath = Path()
        bottomRightCornerPath.moveTo(right, bottom - cornerLength)
        bottomRightCornerPath.lineTo(right, bottom)
        bottomRightCornerPath.lineTo(right - cornerLength, bottom)
        canvas.drawPath(bottomRightCornerPath, strokePaint)
    }
}
