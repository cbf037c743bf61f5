/*
 * A loading indicator that combines a circular progress view with an icon, sized by a required
 * size attribute. The constructor reads the numeric size code, maps it to a Size and applies the
 * matching icon size, padding and track thickness in setSize. setColor tints the progress
 * indicator and the icon together.
 */
package dk.zalroza.rema1000.widget

import app.resources.DimenRes
import app.resources.StyleableIds

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.core.content.res.getIntOrThrow

import dk.zalroza.rema1000.databinding.LoadingViewBinding

class LoadingView constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.LoadingView, defStyleAttr, 0)
            // getIntOrThrow throws if a view declared with attributes omits the size attribute. An
            // unknown code falls back to LARGE, so a code of 7 gives LARGE. When attrs is null,
            // setSize never runs and the layout defaults remain.
            val size = Size.fromCode(a.getIntOrThrow(StyleableIds.LoadingView_size))
            setSize(size)
            a.recycle()
        }
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun setSize(size: Size) {
        // The same pixel value sets the icon's width and height and the indicator's size. The
        // padding below then shrinks the drawn icon inside that box.
        val iconSize = when (size) {
            Size.TINY -> DimenRes.loadingViewTinySize
            Size.MEDIUM -> DimenRes.loadingViewMediumSize
            Size.LARGE -> DimenRes.loadingViewLargeSize
            Size.EXTRA_LARGE -> DimenRes.loadingViewExtraLargeSize
        }.let { resources.getDimensionPixelSize(it) }

        // If the icon has no layout params yet, its box is left unchanged while the indicator is
        // still resized. Reassigning the params makes the new size take effect.
        binding.icon.layoutParams
            ?.let {
                it.width = iconSize
                it.height = iconSize

                binding.icon.layoutParams = it
            }

        binding.circularProgress.setIndicatorSize(iconSize)

        resources.getDimensionPixelSize(
            when (size) {
                Size.TINY -> DimenRes.loadingViewTinyPadding
                Size.MEDIUM -> DimenRes.loadingViewMediumPadding
                Size.LARGE -> DimenRes.loadingViewLargePadding
                Size.EXTRA_LARGE -> DimenRes.loadingViewExtraLargePadding
            }
        ).let {
            binding.icon.setPadding(it, it, it, it)
        }

        binding.circularProgress
            .setTrackThickness(resources.getDimensionPixelSize(when (size) {
                Size.TINY -> DimenRes.loadingViewTinyThickness
                Size.MEDIUM -> DimenRes.loadingViewMediumThickness
                Size.LARGE -> DimenRes.loadingViewLargeThickness
                Size.EXTRA_LARGE -> DimenRes.loadingViewExtraLargeThickness
            }))

        // Only TINY hides the icon, because it is the only size whose showIcon is false.
        if (size.showIcon) {
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.GONE
        }
    }

    fun setColor(@ColorInt color: Int) {
        binding.circularProgress.setIndicatorColor(color)
        binding.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setLogoIsHidden(shouldHide: Boolean) {
        // INVISIBLE keeps the icon's space in the layout, unlike the GONE that setSize uses for
        // TINY.
        binding.icon.visibility = if (shouldHide) View.INVISIBLE else View.VISIBLE
    }

    /**
     * i holds the integer code read from the size attribute.
     */
    private enum class Size(val i: Int, val showIcon: Boolean) {
        TINY(1, false),
        MEDIUM(2, true),
        LARGE(3, true),
        EXTRA_LARGE(4, true);

        companion object {
            /**
             * Returns the first entry whose code matches, or LARGE when none matches.
             */
            fun fromCode(code: Int) = values().find { it.i == code } ?: fallbackSize()

            private fun fallbackSize() = LARGE
        }
    }

    fun setTrackColor(@ColorInt color: Int) {
        binding.circularProgress.setTrackColor(color)
    }

}
