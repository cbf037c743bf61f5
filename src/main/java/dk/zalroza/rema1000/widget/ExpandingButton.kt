/*
 * A button that animates its own width between the full width it had at first layout and a square
 * as wide as its height, fading its text and chevron against a collapsed icon. Touch clicks from
 * the colour-feedback listener and programmatic clicks both pass through emitClick, which emits on
 * the hide stream only while the button is enabled and not in error. expandState guards collapse
 * and expand so that a repeated call in the same direction does nothing, while a call in the
 * opposite direction cancels the running animator first. Button colours are recomputed whenever
 * the enabled or error state changes.
 */
package dk.zalroza.rema1000.widget

import app.resources.AppResources
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.StyleableIds

import io.reactivex.Observable

import language.LanguageCenter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import dk.zalroza.rema1000.databinding.WidgetExpandingButtonBinding
import dk.zalroza.rema1000.widget.SearchBarWidget.ExpandState

import app.animation.ViewSizeAnimator

import io.reactivex.subjects.PublishSubject

import app.ui.ColorFeedbackTouchListener

import view.ThemedResources

import javax.inject.Inject

class ExpandingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : InjectableExpandingButton(context, attrs, defStyleAttr), ThemedResources {
    /**
     * Read only when collapse or expand builds an animator, so a change affects the next animation
     * and not one that is already running.
     */
    var animationDuration = 500

    /**
     * Starts as DID_EXPAND, so expand() does nothing until collapse() has been called. The value
     * changes only inside collapse, expand and their end listeners.
     */
    var expandState = ExpandState.DID_EXPAND
        private set
        get() = field

    /**
     * While true, emitClick drops every click, and the setter switches to the error colours unless
     * the button is disabled.
     */
    var errorState = false
        set(value) {
            field = value
            refreshColors()
        }

    /**
     * The initial true does not run the setter. When attrs is non-null, init overwrites this value
     * from the attribute, which defaults to false.
     */
    var displayChevron = true

        set(value) {
            field = value
            binding.expandingButtonChevron.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Full width taken from the first layout pass that reports a positive width. expand() uses it
     * as its target, so it is 0 if expand runs before any layout.
     */
    private var layoutWidth = 0

    @Inject
    lateinit var languageCenter: LanguageCenter

    var collapsedIcon: Drawable
        get() = binding.expandingButtonCollapsedIcon.drawable
        set(value) {
            binding.expandingButtonCollapsedIcon.setImageDrawable(value)
        }

    /**
     * The subtitle is visible only when this flag is true and the subtitle text is not blank.
     */
    var subtitleVisible = true
        set(value) {
            field = value
            binding.expandingButtonSubtitle.visibility =
                if (!subtitle.isBlank() && value) View.VISIBLE else View.GONE
        }

    /**
     * Emits one Unit for each click that emitClick accepts.
     */
    private val hideSubject = PublishSubject.create<Unit>()

    var title: CharSequence
        get() = binding.expandingButtonTitle.text
        set(value) {
            binding.expandingButtonTitle.text = value
        }

    var subtitle: CharSequence
        get() = binding.expandingButtonSubtitle.text
        set(value) {
            binding.expandingButtonSubtitle.text = value

            binding.expandingButtonSubtitle.visibility =
                if (!value.isBlank() && subtitleVisible) View.VISIBLE else View.GONE
        }

    /**
     * The animator from the latest collapse or expand call. It is cancelled before a replacement
     * is created.
     */
    private var expandAnimator: ViewSizeAnimator? = null
    fun hideEvents(): Observable<Unit> {
        return hideSubject.hide()
    }

    private val binding: WidgetExpandingButtonBinding
    private val colorizer: ColorFeedbackTouchListener


    /**
     * The layout must be inflated into this view before the binding is bound to it. The colorizer
     * is created before the attributes are applied.
     */
    init {
        inflate(context, LayoutIds.widgetExpandingButton, this)
        binding = WidgetExpandingButtonBinding.bind(this)
        setBackground(getDrawable2(AppResources.buttonBackground))

        val normalColor = getAttrInt(ColorRes.buttonColor)
        val pressedColor = getAttrInt(ColorRes.buttonHighlightColor)

        // Shows the normal and pressed colours on touch and sends throttled clicks to emitClick.
        colorizer = object : ColorFeedbackTouchListener(
            this,
            normalColor,
            pressedColor
        ) {
            override fun onThrottledClick(click: View) {
                emitClick()
            }
        }

        // Stays hidden until a non-blank subtitle is assigned through the subtitle setter.
        binding.expandingButtonSubtitle.visibility = View.GONE

        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.ExpandingButton)
            if (a != null) {
                a.getDrawable(StyleableIds.ExpandingButton_collapsedIcon)?.let {
                    collapsedIcon = it
                }
                a.getString(StyleableIds.ExpandingButton_title)?.let {
                    var newTitle = it
                    // The translation step uses the injected languageCenter and is skipped in the
                    // layout preview. The plain title is passed to getTranslation together with
                    // the key.
                    if (!isInEditMode) {
                        a.getString(StyleableIds.ExpandingButton_titleKey)?.let { key ->
                            newTitle = languageCenter.getTranslation(key, newTitle)
                        }
                    }
                    title = newTitle
                }

                // A missing attribute becomes an empty string, which keeps the subtitle GONE.
                subtitle = a.getString(StyleableIds.ExpandingButton_subtitle) ?: ""

                displayChevron = a.getBoolean(StyleableIds.ExpandingButton_displayChevron, false)

                a.recycle()
            }
        }

        // The icon is hidden in the expanded starting state. The collapse start listener makes it
        // visible.
        binding.expandingButtonCollapsedIcon.visibility = View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Only the first positive width is stored, so the smaller widths seen during a collapse
        // never replace the full width that expand animates back to.
        if (layoutWidth <= 0) {
            layoutWidth = width
        }

    }

    override fun performClick(): Boolean {
        // Programmatic clicks go through the same enabled and error gate as touch clicks.
        emitClick()
        return super.performClick()
    }

    private fun emitClick() {
        if (isEnabled && !errorState) hideSubject.onNext(Unit)
    }

    private fun applyColors(
        @ColorInt color: Int,
        @ColorInt highlightColor: Int
    ) {
        colorizer.setColors(color, highlightColor)
    }

    /**
     * The disabled colours take precedence over the error colours. For example, a disabled button
     * with errorState true gets the disabled pair.
     */
    private fun refreshColors() {
        if (!isEnabled) {
            applyColors(
                getAttrInt(ColorRes.buttonDisabledColor),
                getAttrInt(ColorRes.buttonDisabledHighlightColor)
            )
            return
        }
        if (errorState) {
            applyColors(
                getAttrInt(ColorRes.buttonErrorColor),
                getAttrInt(ColorRes.buttonErrorHighlightColor)
            )
        } else {
            applyColors(
                getAttrInt(ColorRes.buttonColor),
                getAttrInt(ColorRes.buttonHighlightColor)
            )
        }
    }

    fun collapse() {

        // Returns without work if the button is collapsing or already collapsed. A collapse called
        // during IS_EXPANDING cancels that expansion and reverses it.
        if (expandState == ExpandState.IS_COLLAPSING ||
            expandState == ExpandState.DID_COLLAPSE
        ) {
            return
        }

        expandAnimator?.cancel()
        expandState = ExpandState.IS_COLLAPSING
        // The target width equals the height, which makes the button square. The start listener
        // sets the LinearLayout weight to 0 so the parent stops stretching the button.
        expandAnimator = ViewSizeAnimator.create(this)
            .setDuration(animationDuration)
            .setTargetWidth(this.height)
            .setUpdateListener { animator, view, progress, start, end ->
                // Text and chevron fade out during the first half, while the icon fades in
                binding.expandingButtonTextContainer.alpha = (1 - progress) * 2 - 1
                binding.expandingButtonCollapsedIcon.alpha = progress
                if (displayChevron) {
                    binding.expandingButtonChevron.alpha = (1 - progress) * 2 - 1
                }
            }
            .setStartListener { anim ->
                binding.expandingButtonCollapsedIcon.visibility = View.VISIBLE
                (layoutParams as? LinearLayout.LayoutParams)?.weight = 0f
            }
            .setEndListener { anim ->
                if (displayChevron) {
                    // The chevron is removed only after the animation ends, so it stays laid out
                    // while it fades.
                    binding.expandingButtonChevron.visibility = View.GONE
                }
                // The state settles only when the animation finishes. A cancelled collapse leaves
                // IS_COLLAPSING to be replaced by the caller.
                expandState = ExpandState.DID_COLLAPSE
            }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-applies the disabled or active colours whenever the enabled state changes.
        refreshColors()
    }

    fun expand() {
        // This mirrors the guard in collapse. An expand called during IS_COLLAPSING cancels that
        // collapse and reverses it.
        if (expandState == ExpandState.IS_EXPANDING || expandState == ExpandState.DID_EXPAND) {
            return
        }

        expandAnimator?.cancel()
        expandState = ExpandState.IS_EXPANDING
        // Animates back to the width recorded in onLayout.
        expandAnimator = ViewSizeAnimator.create(this)
            .setTargetWidth(layoutWidth)
            .setDuration(animationDuration)
            .setUpdateListener { animator, view, progress, start, end ->
                // Text and chevron fade in during the second half, while the icon fades out
                binding.expandingButtonTextContainer.alpha = progress * 2 - 1
                // At progress 0.75 the icon alpha is 0.25 and the text alpha is 0.75 * 2 - 1 =
                // 0.5.
                binding.expandingButtonCollapsedIcon.alpha = 1 - progress

                if (displayChevron) {
                    binding.expandingButtonChevron.alpha = progress * 2 - 1

                }
            }
            .setStartListener { anim ->
                if (displayChevron) {
                    binding.expandingButtonChevron.visibility = View.VISIBLE
                }
            }
            .setEndListener { anim ->
                binding.expandingButtonCollapsedIcon.visibility = View.GONE
                // The collapsed icon is hidden in the end listener above, before the state is
                // marked as DID_EXPAND.
                expandState = ExpandState.DID_EXPAND
            }
    }

}
