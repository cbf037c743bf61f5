/*
 * Draws an amount as a progress ring against a maximum. When exceedEnabled is set and the amount
 * passes the maximum, it switches the ring to exceededColor and shows an error view. XML
 * attributes and the colour properties configure the ring. setAmount is the only way to change
 * amount, and it updates the stored amount, the progress, the error view and the colour in that
 * order. An optional oval background can fade in whenever the amount reaches zero.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.databinding.WidgetAmountIndicatorBinding
import ui.extensions.setVisibleAnimated
import view.ThemedResources

class AmountIndicatorWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ThemedResources {
    /**
     * Read only when the colour or error view is refreshed, so changing it, like changing
     * maxAmount, takes effect only on the next setAmount or colour change.
     */
    var exceedEnabled = true
    var indicatorColor = getAttrInt(R.attr.colorSecondary)
        set(value) {
            field = value
            updateIndicatorColor()
        }
    var exceededColor = getAttrInt(R.attr.colorError)
        set(value) {
            field = value
            updateIndicatorColor()
        }

    private val binding = WidgetAmountIndicatorBinding.bind(View.inflate(context, R.layout.widget_amount_indicator, this))
    private var hasDeleteBackground = false
    /**
     * Created only on first use. It is inserted at index 0 so it sits behind the ring, takes its
     * size from indicatorSize at that moment and starts invisible.
     */
    private val deleteBackground: View by lazy {
        View(context).apply {
            background = GradientDrawable().also {
                it.shape = GradientDrawable.OVAL
                it.setColor(getAttrInt(R.attr.colorError))
            }
            alpha = 0f
            addView(this, 0, FrameLayout.LayoutParams(indicatorSize, indicatorSize))
        }
    }

    var amount = 0
        private set

    init {
        minimumWidth = getDimensionPixelSize3(R.dimen.amountIndicatorSize)
        minimumHeight = getDimensionPixelSize3(R.dimen.amountIndicatorSize)
        val typedArray = attrs?.let { context.obtainStyledAttributes(it, R.styleable.AmountIndicatorWidget) }
        // A size or colour of 0 is treated as absent, so the current default stays.
        typedArray?.let { array ->
            array.getDimensionPixelSize(R.styleable.AmountIndicatorWidget_amountIndicatorSize, 0).takeIf { it > 0 }?.let { value -> indicatorSize = value }
            array.getColor(R.styleable.AmountIndicatorWidget_amountIndicatorColor, 0).takeIf { it != 0 }?.let { value -> indicatorColor = value }
            array.getColor(R.styleable.AmountIndicatorWidget_amountIndicatorTrackColor, 0).takeIf { it != 0 }?.let { value -> trackColor = value }
            hasDeleteBackground = array.getBoolean(R.styleable.AmountIndicatorWidget_amountIndicatorDeleteBackground, false)
            array.recycle()
        }
        // Starts in step with whatever progress the inflated layout declared.
        amount = binding.amountIndicatorProgress.progress
    }

    var indicatorSize: Int
        get() = binding.amountIndicatorProgress.indicatorSize
        set(value) {
            binding.amountIndicatorProgress.indicatorSize = value
        }

    var trackColor: Int
        get() = binding.amountIndicatorProgress.trackColor
        set(value) {
            binding.amountIndicatorProgress.trackColor = value
        }

    var maxAmount: Int
        get() = binding.amountIndicatorProgress.max
        set(value) {
            binding.amountIndicatorProgress.max = value
        }

    private fun isExceeded() = exceedEnabled && amount > maxAmount

    private fun updateIndicatorColor() {
        binding.amountIndicatorProgress.setIndicatorColor(if (isExceeded()) exceededColor else indicatorColor)
    }

    fun setAmount(amount: Int, animate: Boolean = false) {
        if (hasDeleteBackground) {
            if (animate) {
                // Animated fades run only when the amount crosses zero: going from 3 to 0 fades
                // in, from 0 to 2 fades out, and from 0 to 0 does nothing.
                if (amount == 0 && this.amount > 0) {
                    deleteBackground.animate().alpha(1f)
                } else if (amount > 0 && this.amount <= 0) {
                    deleteBackground.animate().alpha(0f)
                }
            } else {
                deleteBackground.alpha = if (amount == 0) 1f else 0f
            }
        }
        binding.apply {
            // Stored first because isExceeded and updateIndicatorColor both read it. With max 10
            // and amount 12, the error view shows and the ring turns exceededColor.
            this@AmountIndicatorWidget.amount = amount
            amountIndicatorProgress.setProgress(amount, animate)
            amountIndicatorError.setVisibleAnimated(isExceeded(), animate)
        }
        updateIndicatorColor()
    }
}
