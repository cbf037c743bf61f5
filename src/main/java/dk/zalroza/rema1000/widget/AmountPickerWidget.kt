/*
 * Combines a number picker, a progress indicator and minus/plus buttons into one amount control.
 * Scrolling the picker, directly or through the buttons, runs applyAmount, which emits into
 * amounts, animates the indicator and refreshes the buttons. The amount setter instead updates
 * both views without animation. Button click subscriptions exist only while the view is attached
 * to a window.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.ViewAnimator.pulseSequence
import app.animation.ViewAnimator.scaleSequence
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.databinding.WidgetAmountPickerBinding
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.view.clicks
import view.ThemedResources

class AmountPickerWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ThemedResources {
    private val binding = WidgetAmountPickerBinding.bind(View.inflate(context, R.layout.widget_amount_picker, this))
    private val disposables = CompositeDisposable()
    private val amounts = PublishSubject.create<Int>()

    init {
        binding.amountPickerNumberPicker.setOnValueChangedListener { _, _, new -> applyAmount(new) }
        binding.amountPickerNumberPicker.setTypeface(getThemeFont(R.font.body))
        binding.amountPickerNumberPicker.setSelectedTypeface(getThemeFont(R.font.body))
        // Lets children, such as the animated buttons, draw beyond this layout's bounds.
        clipChildren = false
    }

    var amount: Int
        get() = binding.amountPickerNumberPicker.value
        set(value) {
            // Writes the picker first, then the indicator without animation. This setter does not
            // call applyAmount itself.
            binding.amountPickerNumberPicker.value = value
            binding.amountPickerProgress.setAmount(value)
            updateButtons(value)
        }

    var exceedEnabled: Boolean
        get() = binding.amountPickerProgress.exceedEnabled
        set(value) {
            binding.amountPickerProgress.exceedEnabled = value
        }

    var maxAmount: Int
        get() = binding.amountPickerProgress.maxAmount
        set(value) {
            binding.amountPickerProgress.maxAmount = value
        }

    /**
     * Reached from the picker's value listener, so each change it handles animates the indicator.
     */
    private fun applyAmount(amount: Int) {
        amounts.onNext(amount)
        binding.amountPickerProgress.setAmount(amount, true)
        updateButtons(amount)
    }

    /**
     * Buttons follow the picker's limits: with a range of 0 to 10, amount 0 disables minus and
     * amount 10 disables plus.
     */
    private fun updateButtons(amount: Int) {
        binding.amountPickerMinus.isEnabled = amount > binding.amountPickerNumberPicker.minValue
        binding.amountPickerPlus.isEnabled = amount < binding.amountPickerNumberPicker.maxValue
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each button animates on click and steps the picker by one
        binding.amountPickerMinus.let { minus ->
            disposables += minus.clicks()
                    .doOnNext { disposables += scaleSequence().animateViews(minus) }
                    .subscribe { binding.amountPickerNumberPicker.smoothScroll(false, 1) }
        }
        binding.amountPickerPlus.let { plus ->
            disposables += plus.clicks()
                    .doOnNext { disposables += pulseSequence().animateViews(plus) }
                    .subscribe { binding.amountPickerNumberPicker.smoothScroll(true, 1) }
        }
    }

    override fun onDetachedFromWindow() {
        // clear disposes the click and animation subscriptions but keeps the container usable, so
        // the next attach can subscribe again.
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
