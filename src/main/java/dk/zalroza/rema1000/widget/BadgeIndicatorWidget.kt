/*
 * Shows an amount as a badge count with a progress ring around it, passing exceedEnabled and
 * maxAmount through to the ring. updateBadge drives both views together. Once the amount reaches
 * the maximum, it swaps the badge colours and hides the ring.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.databinding.WidgetBadgeIndicatorBinding
import ui.extensions.setVisibilityAnimated
import view.ThemedResources

class BadgeIndicatorWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ThemedResources {
    private val binding = WidgetBadgeIndicatorBinding.bind(View.inflate(context, R.layout.widget_badge_indicator, this))

    init {
        clipChildren = false
    }

    var exceedEnabled: Boolean
        get() = binding.amountIndicator.exceedEnabled
        set(value) {
            binding.amountIndicator.exceedEnabled = value
        }

    var maxAmount: Int
        get() = binding.amountIndicator.maxAmount
        set(value) {
            binding.amountIndicator.maxAmount = value
        }

    fun updateBadge(amount: Int, animate: Boolean) {
        // Differs from the indicator's own rule: a max of 0 or an amount at or above max counts here.
        // With max 5 and amount 5, the badge colours invert and the ring hides.
        val exceeded = maxAmount == 0 || amount >= maxAmount
        binding.badge.apply {
            setCountAnimated(amount, animate)
            // When exceeded, the badge gets a neutral light fill with normal text; otherwise it
            // gets a text-coloured fill with inverse text.
            setNonZeroColor(getAttrInt(if (exceeded) R.attr.colorNeutralLight else R.attr.colorText), animate)
            setTextColor(getAttrInt(if (exceeded) R.attr.colorText else R.attr.colorTextInverse))
        }
        binding.amountIndicator.apply {
            setAmount(amount, animate)
            // INVISIBLE keeps the ring's space in the layout. With maxAmount 0, every amount
            // counts as exceeded, so the ring stays hidden.
            setVisibilityAnimated(if (exceeded) View.INVISIBLE else View.VISIBLE, animate)
        }
    }
}
