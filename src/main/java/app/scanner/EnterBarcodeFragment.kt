/*
 * Lets the user type a barcode by hand and returns it to the caller as a fragment result. The
 * subtitle comes from the arguments, and the Add button is only enabled while the input has at
 * least four characters. Each input change re-checks the button, and each click reads the current
 * text. The field gets focus 100 ms after pending actions run.
 */
package app.scanner

import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.databinding.ContextBelbeTorEnterBarcodeBinding
import io.reactivex.rxkotlin.plusAssign
import app.screens.BaseBlurFragment

class EnterBarcodeFragment : BindingFragment<ContextBelbeTorEnterBarcodeBinding, BaseBlurFragment.FragmentListener>() {

    override fun getContentClass() = ContextBelbeTorEnterBarcodeBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subtitle may be null and is shown as it is.
        val subtitle = safeArguments.getString("arg_text")

        withContentBinding {
            bindBarcodeViews(subtitle, it)
        }

        // Sets the button's state for the initial input instead of waiting for the first change.
        refreshAddButton()

    }

    private fun requestInitialFocus() {
        withContentBinding {
            focusBarcodeField(it)
        }
    }

    private fun focusBarcodeField(binding: ContextBelbeTorEnterBarcodeBinding) {
        notifyHostEditText(binding.manualBarcodeInputField.editText)

    }


    /**
     * Updates visibility and closes the host before publishing the result under "enter_barcode",
     * with the value under "barcode".
     */
    private fun onSubmitBarcode(barcode: String) {
        refreshVisibility(true)
        notifyHostClose()
        setResultWith("enter_barcode") {
            putBarcodeInBundle(barcode, it)
        }
    }

    private fun putBarcodeInBundle(barcode: String, resultBundle: Bundle) {
        resultBundle.putString("barcode", barcode)
    }


    private fun bindBarcodeViews(subtitle: String?, binding: ContextBelbeTorEnterBarcodeBinding) {

        titleView = binding.manualBarcodeTitle

        // The text is read when the button is clicked, not when it is bound.
        mDisposables += binding.manualBarcodeInputButtonAdd.clicks()
            .map { binding.manualBarcodeInputField.input.toString() }
            .subscribe(this::onSubmitBarcode)

        binding.manualBarcodeSubtitle.text = subtitle

        // A value of "123" fails this check and "1234" passes.
        binding.manualBarcodeInputField.setValidationListener { it.length >= 4 }
        mDisposables += binding.manualBarcodeInputField.inputChanges().subscribe { refreshAddButton() }

    }

    private fun refreshAddButton() {
        withContentBinding {
            updateAddButtonEnabled(it)
        }
    }

    private fun updateAddButtonEnabled(binding: ContextBelbeTorEnterBarcodeBinding) {
        binding.manualBarcodeInputButtonAdd.isEnabled = binding.manualBarcodeInputField.isInputValid(false)
    }

    override fun runPendingActions() {
        super.runPendingActions()
        // Focus is requested after a 100 ms delay on the view rather than right away.
        postDelayedOnView({ requestInitialFocus() }, 100L)
    }

    /**
     * Visibility is set back to false before the base class reports the error.
     */
    override fun reportError(t: Throwable) {
        refreshVisibility(false)
        super.reportError(t)
    }

    companion object

}
