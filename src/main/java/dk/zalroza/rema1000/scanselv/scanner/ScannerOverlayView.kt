/*
 * Inflates the scanner overlay layout and places the scanner cutout at a vertical offset that can
 * come from the scannerOffset XML attribute or from setScannerOffset. It exposes a throttled click
 * stream for the manual-entry button and hides that button in shopping-list mode.
 */
package dk.zalroza.rema1000.scanselv.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.throttledClicks
import dk.zalroza.rema1000.databinding.ScannerOverlayViewBinding
import app.resources.StyleableIds
import view.ThemedResources

class ScannerOverlayView : FrameLayout,
    ThemedResources {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = LayoutInflater.from(context)
        binding = ScannerOverlayViewBinding.inflate(inflater, this, true)
        // Without XML attributes the offset stays at the layout's own guideline position.
        attrs ?: return
        // Any failure while reading the attribute is swallowed, leaving the layout default in
        // place.
        try {
            val styledAttrs = context.obtainStyledAttributes(attrs, StyleableIds.ScannerOverlayView)
            val offset = styledAttrs.getDimension(StyleableIds.ScannerOverlayView_scannerOffset, 0f)
            setScannerOffset(offset)
            styledAttrs.recycle()
        } catch (_: Throwable) {
        }
    }

    private val binding: ScannerOverlayViewBinding


    /**
     * Each access builds a new throttled stream from the manual-entry button.
     */
    val enterBarcodeClicks
        get() = binding.enterBarcodeManually.throttledClicks()

    /**
     * The guideline and the cutout view get the same offset so the drawn hole lines up with the
     * layout. The guideline truncates to whole pixels: 120.7 gives 120 there, while the cutout
     * uses 120.7.
     */
    fun setScannerOffset(offset: Float) {
        binding.guideScannerOffset.setGuidelineBegin(offset.toInt())
        binding.scannerCutoutView.offset = offset
    }

    fun setScannerPresentMode(presentMode: PresentMode) {
        when (presentMode) {
            PresentMode.DEFAULT -> binding.enterBarcodeManually.visibility = View.VISIBLE
            PresentMode.SHOPPING_LIST -> binding.enterBarcodeManually.visibility = View.GONE
            else -> {}
        }
    }

    enum class PresentMode {
        DEFAULT, SHOPPING_LIST
    }
}
