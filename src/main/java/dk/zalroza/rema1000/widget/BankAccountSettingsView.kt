package dk.zalroza.rema1000.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import app.rx.b
import B6.C_2
import app.bankinfo.BankInfoRegistrationFragment
import app.bankinfo.BankInfoVerificationErrorFragment
import app.bankinfo.BankInfoVerificationFragment
import app.bankinfo.BankInfoVerifiedFragment
import control.BankAccountsControl
import control.SessionManager
import dialog.Messenger
import dk.zalroza.rema1000.app.fragment.transition.ResultProvider
import dk.zalroza.rema1000.databinding.LayoutBankAccountSettingsBinding
import dk.zalroza.rema1000.model.payment.BankAccount
import dk.zalroza.rema1000.model.user.User
import ui.errors.ErrorHandler
import F6.b_2
import javax.inject.Inject
import progress.Callbacks
import q6.f
import app.resources.LayoutIds
import resources.StringIds
import app.screens.SectionFragment

class BankAccountSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    InjectableLinearLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var bankAccountsControl: BankAccountsControl
    @Inject
    lateinit var userControl: SessionManager

    private lateinit var errorHandler: ErrorHandler
    private lateinit var progressDelegate: Callbacks
    private lateinit var transitionHost: ResultProvider

    private val binding = LayoutBankAccountSettingsBinding.bind(
        inflate(context, LayoutIds.layout_bank_account_settings, this)
    )

    private val disposables = b_2()

    init {
        orientation = VERTICAL
    }

    /**
     * Shows either the account details or the empty panel, never both.
     */
    private fun updateBankAccountInfo(user: User) {
        user.activeBankAccount?.let { account ->
            binding.configPaymentBankInfo.visibility = View.VISIBLE
            binding.configPaymentBankInfoNone.visibility = View.GONE

            binding.configPaymentBankInfoBank.text = account.bank.name
            binding.configPaymentBankInfoRegNo.text = account.registrationNumber
            binding.configPaymentBankInfoAccountNo.text = account.accountNumber
        } ?: run {
            binding.configPaymentBankInfo.visibility = View.GONE
            binding.configPaymentBankInfoNone.visibility = View.VISIBLE
        }

        // Verified
        binding.configPaymentAccountValidated.visibility =
                if (user.activeBankAccount?.isVerified == true) View.VISIBLE else View.GONE

        // Shown only when an account exists and is not verified, so it and the validated badge are
        // never visible together.
        binding.configPaymentAccountVerificationNotification.visibility =
                if (user.activeBankAccount != null && user.activeBankAccount?.isVerified != true)
                    View.VISIBLE
                else
                    View.GONE
    }

    /**
     * Runs on every attach, so each attach adds a fresh set of subscriptions to disposables.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews stop here, because wiring needs injected controls and fragment handlers.
        if (isInEditMode) {
            return
        }

        // Wire UI
        disposables.b(binding.configPaymentBankInfoButtonRegister
            .f()
            .o0 {
                openRegisterBankAccount()
            })

        disposables.b(binding.configPaymentBankInfoButtonEdit
            .f()
            .o0 {
                openEditBankAccount()
            })

        disposables.b(binding.configPaymentBankInfoButtonDelete
            .f()
            .o0 {
                showDeleteDialog()
            })

        disposables.b(binding.configPaymentAccountVerificationNotification
            .verifyClicks()
            .o0 {
                verifyActiveAccount()
            })

        disposables.b(binding.configPaymentAccountVerificationNotification
            .errorClicks()
            .o0 {
                openBankAccountVerification()
            })

        // value() is forced non-null, so only emissions where hasValue() holds may reach the view
        // update.
        disposables.b(userControl.observeUser()
            .E { it.hasValue() }
            .a0 { it.value()!! as User }
            .o0 {
                updateBankAccountInfo(it)
            })
    }

    override fun onDetachedFromWindow() {
        disposables.g()
        super.onDetachedFromWindow()
    }

    private fun deleteBankAccount() {
        val deleteBankAccountRequest = bankAccountsControl.deleteBankAccount()
            .doOnSubscribe {
                progressDelegate.showProgress()
            }
            .doFinally {
                progressDelegate.hideProgress()
            }
        disposables.b(deleteBankAccountRequest
            .subscribe({}, errorHandler::handleError))
    }

    private fun getActiveBankAccount(): C_2<BankAccount> = userControl.user.C {
        it.activeBankAccount
    }

    private fun verifyActiveAccount() {
        disposables.b(getActiveBankAccount()
            .M({
                onBankAccountVerify(it)
            }, errorHandler::handleError))
    }

    private fun onBankAccountVerify(account: BankAccount) {
        disposables.b(bankAccountsControl.loadSettings()
            .C {
                it.requireCodeVerificationDate
            }
            .L { codeVerificationDate ->
                transitionHost.deliverResult {
                    // "previously_used" is true once updatedAt differs from createdAt; "use_code"
                    // is true only for accounts created after the settings'
                    // requireCodeVerificationDate.
                    it.navigateTo(BankInfoVerificationFragment::class.java)
                        .putValue("account_id", account.id)
                        .putBoolean(
                            "previously_used",
                            account.createdAt != account.updatedAt
                        )
                        .putBoolean(
                            "use_code",
                            account
                                .createdAt
                                .isAfter(codeVerificationDate)
                        )
                }
            })
    }

    private fun onDeleteDialogConfirm(g: Messenger) {
        deleteBankAccount()
    }

    private fun onDeleteDialogCancel(g: Messenger) {

    }

    private fun showDeleteDialog() {
        if (context == null) {
            return
        }
        Messenger.create(context)
            .title(StringIds.delete_bank_account_title_text, StringIds.delete_bank_account_title_description)
            .message(StringIds.delete_bank_account_message_text, StringIds.delete_bank_account_message_description)
            .cancelButton(StringIds.delete_bank_account_cancel_text, StringIds.delete_bank_account_cancel_description) {
                onDeleteDialogCancel(it)
            }
            .confirmButton(StringIds.delete_bank_account_confirm_text, StringIds.delete_bank_account_confirm_description) {
                onDeleteDialogConfirm(it)
            }
    }

    private fun openEditBankAccount() {
        disposables.b(getActiveBankAccount()
            .M({ account ->
                transitionHost.deliverResult {
                    it.navigateTo(BankInfoRegistrationFragment::class.java)
                        .putSerializable("account", account)
                }
            }, errorHandler::handleError))
    }

    private fun openRegisterBankAccount() {
        transitionHost.deliverResult {
            it.navigateTo(BankInfoRegistrationFragment::class.java)
        }
    }

    /**
     * Must be called before any click or result reaches this view, because the three lateinit
     * handlers are set only here and reading them earlier throws.
     */
    fun attachFragment(fragment: SectionFragment) {
        transitionHost = fragment
        errorHandler = fragment
        progressDelegate = fragment

        // These keys link results from the bank info and verification screens back to this view.
        fragment.listenForResult("bank_info") { requestKey, result ->
            onBankInfoResult(requestKey, result)
        }
        fragment.listenForResult("bank_info_verification") { requestKey, result ->
            onVerificationResult(requestKey, result)
        }
    }

    private fun onVerificationResult(requestKey: String, result: Bundle) {
        // A missing key reads as -1, and any value other than 0 or 1 is ignored.
        when (result.getInt("confirm_result", -1)) {
            // 0 opens the verified screen with already_verified false, unlike a save of an already
            // verified account.
            0 ->
                showVerifiedTransition(false)
            1 ->
                openBankAccountVerification()
        }
    }

    private fun onBankInfoResult(requestKey: String, result: Bundle) {
        // No result is shown when the key is absent or holds null; the bundle is then ignored.
        val account = result.getSerializable("bank_account") as BankAccount?
        if (account != null) {
            onAccountSaved(account)
        }
    }

    /**
     * A verified account goes to the verified screen with already_verified true.
     */
    private fun onAccountSaved(account: BankAccount) {
        // post runs the navigation on a later main-thread pass instead of inside the result
        // callback that delivered the account.
        post {
            if (account.isVerified) {
                showVerifiedTransition(true)
            } else {
                // An unverified saved account goes straight into the same verification flow as the
                // notification's verify action.
                onBankAccountVerify(account)
            }
        }
    }

    private fun openBankAccountVerification() {
        disposables.b(getActiveBankAccount()
            .M({ account ->
                transitionHost.deliverResult {
                    it.navigateTo(BankInfoVerificationErrorFragment::class.java)
                        .putSerializable("account", account)
                }
            }, errorHandler::handleError))
    }

    private fun showVerifiedTransition(alreadyVerified: Boolean) {
        transitionHost.deliverResult {
            it.navigateTo(BankInfoVerifiedFragment::class.java)
                .putBoolean("already_verified", alreadyVerified)
        }
    }

}
