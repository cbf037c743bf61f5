/*
 * Shows a bank-account verification screen whose title, body text and controls come from two
 * boolean arguments: whether the account was used before and whether a code is needed. Without a
 * code, a slide gesture asks the repository to verify the account with a null code, and on success
 * posts result 0 under "bank_info_verification". With a code, a button forwards the same arguments
 * to CodeInputFragment. New accounts get an error button that posts result 1, while accounts being
 * updated get a support button instead.
 */
package app.bankinfo

import app.repository.BankRepository
import language.LanguageCenter
import app.rx.plusAssign
import com.jakewharton.rxbinding3.view.clicks
import app.screens.BaseBlurFragment.FragmentListener
import app.text.BitFactory
import app.text.SpanFactory
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.databinding.ContextPaymentBankInfoVerificationBinding
import dk.zalroza.rema1000.service.support.SupportSection
import dk.zalroza.rema1000.widget.BankAccountSettingsView
import finders.FinderFactory
import markup.MarkupFormatter
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import javax.inject.Inject

class BankInfoVerificationFragment: BankInfoHiltGenericFragment<ContextPaymentBankInfoVerificationBinding, FragmentListener>(), SupportSection {

	override fun isNavigable(): Boolean = false

	// IoC
	@Inject lateinit var languageCenter: LanguageCenter
	@Inject lateinit var bankAccountsControl: BankRepository

	override fun getContentClass(): Class<ContextPaymentBankInfoVerificationBinding> = ContextPaymentBankInfoVerificationBinding::class.java

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Collect arguments
		val isUpdating = safeArguments.getBoolean("previously_used", false)
		// Both flags default to false, so a bundle without them shows the new-account,
		// slide-to-verify layout.
		val useCodeVerification = safeArguments.getBoolean("use_code", false)

		// Configure visuals
		applyEndMargin(contentBinding.bankInfoVerificationTitle)
		contentBinding.bankInfoVerificationTitle.text = if (isUpdating) {
			languageCenter.text(R.string.bankInfoVerifyIntentTitleBankInfoUpdating, R.string.otherAppApiEventsUpdateBank)
		} else {
			languageCenter.text(R.string.paymentBankInfoVerifyIntentTitleNewBankInfo, R.string.paymentBankInfoVerifyIntentTitleNewBankInfoDefault)
		}
		// The body text picks one of four strings from the two flags; for example, isUpdating true
		// with useCodeVerification false gives the plain updating text.
		contentBinding.bankInfoVerificationText.text = if (isUpdating) {
			if (useCodeVerification) {
				languageCenter.text(R.string.paymentBankInfoVerifyIntentTextBankInfoUpdatingWithCode, R.string.paymentBankInfoVerifyIntentTextBankInfoUpdatedWithCode)
			} else {
				languageCenter.text(R.string.bankInfoVerifyIntentTextBankInfoUpdating, R.string.bankInfoVerifyIntentTextBankInfoUpdating)
			}
		} else {
			if (useCodeVerification) {
				languageCenter.text(R.string.paymentBankInfoVerifyIntentTextNewBankInfoWithCode, R.string.paymentBankInfoVerifyIntentTextNewBankInfoWithCodeDefault)
			} else {
				languageCenter.text(R.string.paymentBankInfoVerifyIntentTextNewBankInfo, R.string.paymentBankInfoVerifyIntentTextNewBankInfoButIncorrect)
			}
		}
		// These four lines leave exactly one of slider and verify button visible, and exactly one
		// of error and support button, matching the handlers bound below.
		contentBinding.bankInfoVerificationSlider.isVisible = !useCodeVerification
		contentBinding.bankInfoVerificationButtonVerify.isVisible = useCodeVerification
		contentBinding.bankInfoVerificationButtonError.isVisible = !isUpdating
		contentBinding.bankInfoVerificationButtonSupport.isVisible = isUpdating

		// Bind handlers
		if (useCodeVerification) {
			mDisposables += contentBinding.bankInfoVerificationButtonVerify.clicks().subscribe { navigateToCodeInput() }
		} else {
			contentBinding.bankInfoVerificationSlider.setSlideListener { verifyBankAccount() }
		}
		if (isUpdating) {
			mDisposables += contentBinding.bankInfoVerificationButtonSupport.clicks().subscribe { openSupport() }
		} else {
			mDisposables += contentBinding.bankInfoVerificationButtonError.clicks().subscribe { dismissWithError() }
		}

		// Apply formatting to text
		val typeface = ResourcesCompat.getFont(view.context, R.font.fff_forward_sans_pro_semibold) ?: throw IllegalArgumentException()
		// This needs the semibold font to resolve, or the line above throws, and it runs after the
		// body text is assigned so the bold-marked parts of that text get the typeface.
		MarkupFormatter.create()
			.addSchematic(SpanFactory.createBuilder()
				.addFinder(FinderFactory.boldFinder())
				.addBit(BitFactory.typeface(typeface)))
			.applyToTextView(contentBinding.bankInfoVerificationText)
	}

	private fun navigateToCodeInput() {
		host?.let {
			// The whole argument bundle is passed on, so account_id and both flags reach the code
			// screen; without a host nothing happens.
			it.navigator2.navigateTo(CodeInputFragment::class.java).setArguments(safeArguments)
		}
	}

	private fun dismissWithCancel() {
		setResult(0)
	}

	private fun dismissWithError() {
		setResult(1)
	}

	/**
	 * Both outcomes use the same result key and "confirm_result" field: 0 follows a successful
	 * verification and 1 follows the error button.
	 */
	private fun setResult(resultCode: Int) {
		setResultWith("bank_info_verification") { result ->
			result.putInt("confirm_result", resultCode)
		}
	}

	private fun openSupport() {
		supportLauncher.open(this)
	}

	private fun verifyBankAccount() {
		// A missing account_id becomes -1, which is passed to the repository unchanged.
		val id = safeArguments.getLong("account_id", -1L)
		// The null code stands for verification without a code; loading is shown from subscription
		// until doFinally, on success and on error alike, and failures go to handleError.
		mDisposables.add(bankAccountsControl.verifyBankAccount(id, null)
			.doOnSubscribe { refreshVisibility(true) }
			.doFinally { refreshVisibility(false) }
			.subscribe({ dismissWithCancel() }, ::handleError))
	}

	/**
	 * Besides answering false, each call pops the stack back to the
	 * BankAccountSettingsView.Callbacks section.
	 */
	override fun isTrackable(): Boolean {
		popToSectionClass(BankAccountSettingsView.Callbacks::class.java)
		return false
	}

	companion object
}
