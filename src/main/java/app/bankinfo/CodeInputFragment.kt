/*
 * Collects a four-character verification code and sends it, with the account id from the
 * arguments, to the repository. Input filters cap the length at four and drop anything but ASCII
 * letters and digits. A text watcher enables submit only at full length. Submitting from the
 * button or the keyboard's Go action calls verifyCode. Success closes the host and posts
 * confirm_result 0, and failure shows the error message and reveals the support button.
 */
package app.bankinfo

import app.repository.BankRepository
import language.LanguageCenter
import app.rx.plusAssign
import com.jakewharton.rxbinding3.view.clicks
import app.screens.BaseBlurFragment.FragmentListener
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.databinding.ContextPaymentBankInfoVerificationCodeInputBinding
import dk.zalroza.rema1000.databinding.FragmentContextBinding
import dk.zalroza.rema1000.service.error.ApiError
import dk.zalroza.rema1000.service.error.VigoError
import dk.zalroza.rema1000.service.support.SupportSection
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isInvisible
import javax.inject.Inject

class CodeInputFragment: HiltBindingFragment<ContextPaymentBankInfoVerificationCodeInputBinding, FragmentListener>(), SupportSection {

	/**
	 * This reads isCodeComplete after every edit, so the button state follows the filtered text,
	 * and it casts the fragment's outer binding to FragmentContextBinding before scrolling.
	 */
	private class CodeTextWatcher constructor(private val binding: ContextPaymentBankInfoVerificationCodeInputBinding, private val fragment: CodeInputFragment): TextWatcher {
		override fun afterTextChanged(editable: Editable) {
			binding.bankInfoCodeInputButtonSubmit.isEnabled = fragment.isCodeComplete
			if (binding.bankInfoCodeInputButtonSubmit.isEnabled) {
				(fragment.binding as FragmentContextBinding).contextScrollView.smoothScrollTo(0, 1000)
			}
		}

		override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) = Unit
		override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) = Unit
	}

	// IoC
	@Inject lateinit var languageCenter: LanguageCenter
	@Inject lateinit var bankAccountsControl: BankRepository

	// Local
	private val codePattern = "[a-zA-Z\\d]".toRegex()
	/**
	 * This one value drives both the LengthFilter and isCodeComplete.
	 */
	private val codeLength = 4

	override fun getContentClass(): Class<ContextPaymentBankInfoVerificationCodeInputBinding> = ContextPaymentBankInfoVerificationCodeInputBinding::class.java

	override fun isNavigable(): Boolean = false

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		contentBinding?.let { binding ->
			// Configure visuals
			binding.bankInfoCodeInputButtonSupport.isInvisible = true

			// Bind handlers
			mDisposables += binding.bankInfoCodeInputButtonSupport.clicks().subscribe { supportLauncher.open(this) }
			mDisposables += binding.bankInfoCodeInputButtonSubmit.clicks().subscribe { verifyCode() }
			binding.codeInputSponge.hint = languageCenter.text(R.string.paymentBankInfoVerifyCodePlaceholder, R.string.paymentBankInfoVerificationCodeInputValidation)
			// Go submits only while the button is enabled, that is, with four characters, but it
			// is consumed either way; other actions return false.
			binding.codeInputSponge.setOnEditorActionListener { _, actionId, _ ->
				when (actionId) {
					EditorInfo.IME_ACTION_GO -> {
						if (binding.bankInfoCodeInputButtonSubmit.isEnabled) {
							verifyCode()
						}
						true
					}

					else                     -> false
				}
			}
			binding.codeInputSponge.addTextChangedListener(CodeTextWatcher(binding, this))
			// Filters run in order, so the length cap applies before the character filter; pasting
			// "a-b1c2" into an empty field is cut to "a-b1", then reduced to "ab1".
			binding.codeInputSponge.filters = arrayOf(
				InputFilter.LengthFilter(codeLength), InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
					StringBuilder().also {
						// Each character is matched alone against the single-character pattern and
						// copied only if it is a letter or digit.
						for (element in source) {
							// Keep only letters, numbers
							if (codePattern.matches(element.toString())) {
								it.append(element)
							}
						}
					}
				})
		}
	}

	override fun runPendingActions() {
		super.runPendingActions()
		contentBinding?.let { binding ->
			notifyHostEditText(binding.codeInputSponge)
		}
	}

	/**
	 * The error's message replaces the instruction text, and the support button, hidden with
	 * isInvisible at setup so it keeps its space, becomes visible.
	 */
	override fun handleError(error: VigoError) {
		contentBinding?.let { binding ->
			// The validation check does not change what is shown
			(error as? ApiError)?.let { apierror ->
				apierror.isErrorType("Validation")
			}
			binding.bankInfoCodeInputText.text = error.message
			binding.bankInfoCodeInputButtonSupport.visibility = View.VISIBLE
		}
	}

	private fun getEnteredCode(): String {
		return contentBinding.codeInputSponge.text.toString()
	}

	private val isCodeComplete: Boolean
		get() = getEnteredCode().length == codeLength

	/**
	 * This runs after a successful verification: it closes the host, then posts 0 under the same
	 * key the verification screen uses.
	 */
	private fun dismissWithError() {
		notifyHostClose()
		setResultWith("bank_info_verification") { result ->
			result.putInt("confirm_result", 0)
		}
	}

	private fun verifyCode() {
		val id = safeArguments.getLong("account_id", -1L)
		val code =  getEnteredCode()
		// Loading turns on at subscription and is turned off only on error, since success closes
		// the screen.
		mDisposables += bankAccountsControl.verifyBankAccount(id, code)
			.doOnSubscribe { refreshVisibility(true) }
			.doOnError { refreshVisibility(false) }
			.subscribe({ dismissWithError() }, ::handleError)
	}
}
