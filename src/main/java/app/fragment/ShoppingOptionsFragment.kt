package app.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding3.view.clicks
import app.resources.ColorRes
import dk.zalroza.rema1000.R
import app.rx.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.SerialDisposable
import app.screens.BaseBlurFragment
import app.text.addBitTextColor
import app.text.addBitTypeface
import app.flags.OrderShoppingOptionsState
import app.flags.ShoppingListViewModel
import dk.zalroza.rema1000.databinding.ContextShoppingOptionsBinding
import dk.zalroza.rema1000.model.job.OrderShoppingOption
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList
import finders.addFinderHtmlBold
import markup.MarkupFormatter

/**
 * Shows the shopping options (delivery, collect, self scan) for a shopping list
 */
class ShoppingOptionsFragment : HiltBindingFragment<ContextShoppingOptionsBinding, ShoppingOptionsFragment.OptionsListener>() {
    interface OptionsListener : BaseBlurFragment.FragmentListener {
        /**
         * This is only called when the view model state holds a shopping list. Otherwise the
         * choice is dropped.
         */
        fun onOptionChosen(option: OrderShoppingOption, list: ShoppingList)
    }

    /**
     * This must be assigned before any state with an available option arrives, or the first price
     * format throws.
     */
    lateinit var boldFont: Typeface
    private val viewModel by viewModels<ShoppingListViewModel>()
    private var deliveryClicks = SerialDisposable()
    private var collectClicks = SerialDisposable()
    /**
     * This is lazy because boldFont is lateinit and the colour needs a context. Nothing is read
     * until the first price text is formatted.
     */
    private val textBuilderLazy = lazy {
        MarkupFormatter.create {
            addSchematic {
                addFinderHtmlBold()
                addBitTypeface(boldFont)
                addBitTextColor(getAttrInt(ColorRes.linkText))
            }
        }
    }

    /**
     * Submit option
     */
    private fun dispatchOptionSelected(option: OrderShoppingOption) {
        // Find shopping list
        mDisposables += viewModel.observeState().firstOrError().subscribeBy(onSuccess = { state ->
            // Shopping list available
            state.shoppingList?.also { shoppingList ->
                (host as OptionsListener?)?.onOptionChosen(option, shoppingList)
            }
        })
    }

    override fun hasNoContentPadding() = true

    /**
     * Get binding class
     */
    override fun getContentClass(): Class<ContextShoppingOptionsBinding> = ContextShoppingOptionsBinding::class.java

    /**
     * Observe view model
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initial option state
        withContentBinding {
            // Hide unavailable labels
            it.shoppingOptionsDeliveryUnavailable.isVisible = false
            // These stay hidden until the first state decides each option.
            it.shoppingOptionsCollectUnavailable.isVisible = false

            applyEndMargin(it.shoppingOptionsTitle)

            deliveryClicks = SerialDisposable().also { d -> mDisposables += d }
            collectClicks = SerialDisposable().also { d -> mDisposables += d }

            // Listen for self scan clicks
            mDisposables += it.shoppingOptionsBelbeTor.clicks().subscribeBy(onNext = {
                dispatchOptionSelected(OrderShoppingOption.SELF_SCAN)

                popToSection()
            })
        }

        // Listen for state updates
        mDisposables += viewModel.observeState().subscribeBy(onNext = ::onStateUpdated)

        // Load options
        viewModel.load()
    }

    /**
     * Handle state update
     */
    private fun onStateUpdated(state: OrderShoppingOptionsState) {
        // An error skips the option updates and the loading refresh, and a retry reloads. While
        // options are still null, both options render as open but unavailable.
        state.error?.also { error ->
            showError(error) { viewModel.load() }
        } ?: run {
            // Modify delivery option
            updateDeliveryOption(
                state.options?.closed ?: false,
                state.options?.deliveryAvailability ?: false,
                state.options?.deliveryPrice ?: 0
            )

            // Modify collect option
            updateCollectOption(
                state.options?.closed ?: false,
                state.options?.collectAvailability ?: false,
                state.options?.collectPrice ?: 0
            )

            // Update loading state
            view?.post {
                // This is posted, so it runs after this update returns rather than inline.
                refreshVisibility(state.loading)
            }
        }

        // Animate layout change
        animateLayoutChange()
    }

    /**
     * Update delivery option
     */
    private fun updateDeliveryOption(closed: Boolean, deliveryAvailable: Boolean, deliveryPrice: Int) {
        // Clear the listener first. A new one is attached only in the available branch below, so a
        // disabled option keeps no old action.
        contentBinding.run {
            // Reset delivery option click listeners
            shoppingOptionsDelivery.setOnClickListener(null)
            // Ended before a new one starts: ending a clicks() subscription clears the listener.
            deliveryClicks.set(null)

            // Disable delivery option if closed or unavailable
            val disabledDelivery = closed || !deliveryAvailable

            // Update title color
            shoppingOptionsDeliveryTitle.setTextColor(textColorFor(!disabledDelivery))

            // Update subtext visibility if active or unavailable
            shoppingOptionsDeliveryText.isVisible = !disabledDelivery
            shoppingOptionsDeliveryPrice.isVisible = !disabledDelivery
            // For a given state, exactly one of the price and the unavailable label is visible.
            shoppingOptionsDeliveryUnavailable.isVisible = disabledDelivery

            // Update labels if store is closed
            if (closed) {
                // A closed store takes precedence, so this message shows even when delivery would
                // otherwise be available.
                shoppingOptionsDeliveryUnavailable.text =
                    formatIntArgs(R.string.delivery_unavailable_title, R.string.delivery_unavailable_message)
            }

            // Show option
            else if (deliveryAvailable) {
                // Only the <b> part gets the bold typeface and link colour. A price of 49 renders
                // "… 49 kr." with "49 kr." styled.
                shoppingOptionsDeliveryPrice.text = textBuilder.format("${formatIntArgs(R.string.delivery_price_text, R.string.delivery_price_suffix)} <b>$deliveryPrice kr.</b>")

                // Listen for clicks
                deliveryClicks.set(shoppingOptionsDelivery.clicks().subscribeBy(onNext = {
                    dispatchOptionSelected(OrderShoppingOption.DELIVERY)
                }))
            }
            // Show unavailable label
            else shoppingOptionsDeliveryUnavailable.text =
                formatIntArgs(R.string.delivery_not_available_title, R.string.delivery_not_available_message)
        }
    }

    /**
     * Update collect option
     */
    private fun updateCollectOption(closed: Boolean, collectAvailable: Boolean, collectPrice: Int) {
        contentBinding.run {
            // Reset collect option click listeners
            shoppingOptionsCollect.setOnClickListener(null)
            // Ended before a new one starts: ending a clicks() subscription clears the listener.
            collectClicks.set(null)

            // Disable collect option if closed or unavailable
            val disabledCollect = closed || !collectAvailable

            // Update title color
            shoppingOptionsCollectTitle.setTextColor(textColorFor(!disabledCollect))

            // Update subtext visibility if active or unavailable
            shoppingOptionsCollectText.isVisible = !disabledCollect
            shoppingOptionsCollectPrice.isVisible = !disabledCollect
            // For a given state, exactly one of the price and the unavailable label is visible.
            shoppingOptionsCollectUnavailable.isVisible = disabledCollect

            // Update labels if store is closed
            if (closed) {
                // A closed store takes precedence over collectAvailable, as it does for delivery.
                shoppingOptionsCollectUnavailable.text =
                        formatIntArgs(R.string.collect_unavailable_title, R.string.collect_unavailable_message)
            }

            // Show option
            else if (collectAvailable) {
                // The collect price follows the same markup rules as the delivery price.
                shoppingOptionsCollectPrice.text = textBuilder.format("${formatIntArgs(R.string.collect_price_text, R.string.collect_price_suffix)} <b>$collectPrice kr.</b>")

                // Listen for clicks
                collectClicks.set(shoppingOptionsCollect.clicks().subscribeBy(onNext = {
                    dispatchOptionSelected(OrderShoppingOption.COLLECT)
                }))
            }
            // Show unavailable label
            else shoppingOptionsCollectUnavailable.text =
                formatIntArgs(R.string.collect_not_available_title, R.string.collect_not_available_message)
        }
    }

    /**
     * Calculate color from option availability
     */
    private fun textColorFor(isActive: Boolean) =
        if (isActive) getAttrInt(ColorRes.activeText) else getAttrInt(ColorRes.inactiveText)

    /**
     * Get text builder
     */
    private val textBuilder get() = textBuilderLazy.value
}
