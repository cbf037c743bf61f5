/*
 * Lets the user enter a coupon code for an order, applies it through the injected repository, then
 * replaces the input layout with a success layout. onViewCreated sets the texts for the order mode
 * and subscribes to input changes and button clicks. A submit trims the input and sends it with
 * the order id taken from the arguments. A returned Job switches the view to its success state and
 * is put into the "coupon_code" result under "order".
 */
package app.coupon

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import repository.ContactInfoRepository
import app.resources.ResourceIds2
import app.screens.BaseBlurFragment
import app.util2.getSerializableCompat
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.databinding.ContextOrderCouponCodeBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.OrderMode
import dk.zalroza.rema1000.service.error.AlertRetryHandler
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class CouponCodeFragment : HiltListBindingFragment<ContextOrderCouponCodeBinding, BaseBlurFragment.FragmentListener>() {

    companion object {
    }

    @Inject
    lateinit var jobControl: ContactInfoRepository

    /**
     * Bundle.getInt returns 0 when "order_id" is absent, so a missing id reaches the repository as
     * 0.
     */
    private val orderId by lazy {
        args.getInt("order_id")

    }
    /**
     * The first access throws IllegalStateException when the argument comes back null, so the
     * fragment cannot be set up without a mode.
     */
    private val orderMode by lazy {
        args.getSerializableCompat("order_mode", OrderMode::class.java) ?: throw IllegalStateException("Missing order mode")
    }

    private val args: Bundle get() = safeArguments

    override fun runPendingActions() {
        super.runPendingActions()
        // Focus is posted to the view with a 100 ms delay instead of being requested at once.
        postDelayedOnView(::focusInputField, 100)
    }

    private fun focusInputField() {
        withContentBinding {
            it.couponCodeInputField.requestFocus()
        }
    }

    private fun onSuccess(job: Job) {
        withContentBinding {
            showSuccessState(it)
        }
        setResultWith("coupon_code") {
            it.putSerializable("order", job)
        }
    }

    private fun showSuccessState(binding: ContextOrderCouponCodeBinding) {
        binding.couponCodeInputLayout.isVisible = false
        binding.couponCodeSuccessLayout.isVisible = true
        animateLayoutChange()
    }

    private fun setupView(binding: ContextOrderCouponCodeBinding) {
        binding.couponCodeInputLayout.isVisible = true
        binding.couponCodeSuccessLayout.isVisible = false
        // Any other mode leaves both texts as the layout defines them.
        when (orderMode) {
            OrderMode.DELIVERY -> {
                binding.couponCodeInputText.text = formatIntArgs(ResourceIds2.couponInputDeliveryFormat, ResourceIds2.couponInputDeliveryArg)
                binding.couponCodeSuccessText.text = formatIntArgs(ResourceIds2.couponSuccessDeliveryFormat, ResourceIds2.couponSuccessDeliveryArg)
            }
            OrderMode.COLLECT -> {
                binding.couponCodeInputText.text = formatIntArgs(ResourceIds2.couponInputCollectFormat, ResourceIds2.couponInputCollectArg)
                binding.couponCodeSuccessText.text = formatIntArgs(ResourceIds2.couponSuccessCollectFormat, ResourceIds2.couponSuccessCollectArg)
            }
            else -> {
            }
        }

        // Each text change re-checks whether submit may be enabled; the subscriptions are
        // collected in mDisposables.
        mDisposables += binding.couponCodeInputField.inputChanges().subscribeBy {
            refreshSubmitButton()
        }

        mDisposables += binding.couponCodeInputButtonSubmit.clicks().subscribeBy {
            requestSubmit()
        }

        mDisposables += binding.couponCodeSuccessButtonOk.clicks().subscribeBy {
            popToSection()
        }
    }

    private fun requestSubmit() {
        withContentBinding {
            submitCoupon(it)
        }
    }

    private fun submitCoupon(binding: ContextOrderCouponCodeBinding) {
        notifyHostClose()
        // Trimming sends " ABC " as "ABC"; because submit needs non-blank input, the trimmed code
        // is never empty.
        val couponCode = binding.couponCodeInputField.getInput().toString().trim()
        val request = jobControl.applyCoupon(orderId, couponCode)
            .retryWhen(AlertRetryHandler.create(context))
            .doOnSubscribe {
                // The visibility is set for the whole request; doFinally clears it on success,
                // error or disposal.
                refreshVisibility(true)
            }
            .doFinally {
                refreshVisibility(false)
            }

        // Positional order for a Single is onError then onSuccess, so failures go to handleError
        // and a Job goes to onSuccess.
        mDisposables += request.subscribeBy(::handleError, ::onSuccess)
    }

    private fun refreshSubmitButton() {
        withContentBinding {
            updateSubmitButton(it)
        }
    }

    private fun updateSubmitButton(binding: ContextOrderCouponCodeBinding) {
        val input = binding.couponCodeInputField.getInput()
        // Empty or whitespace-only input disables submit.
        val isValid = input.isNotBlank()
        binding.couponCodeInputButtonSubmit.isEnabled = isValid
    }

    override fun getContentClass(): Class<ContextOrderCouponCodeBinding> = ContextOrderCouponCodeBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withContentBinding {
            setupView(it)
        }
        // Runs after setup so an empty field starts with submit disabled.
        refreshSubmitButton()
    }
}
