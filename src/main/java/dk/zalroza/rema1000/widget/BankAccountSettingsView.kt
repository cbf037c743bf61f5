/*
 * Shows the user's active bank account and routes the register, edit, delete and verify actions to
 * the bank info screens. Attaching to the window subscribes to button clicks and to the user
 * stream, and detaching clears those subscriptions. Each subscription redraws the account fields
 * whenever a user value arrives. attachFragment must run before any click or result arrives,
 * because it fills the lateinit navigation, error and progress fields. Results from the bank info
 * screens come back through two request keys and can start further navigation, such as showing the
 * verification screen after an unverified account is saved.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import io.reactivex.Single
import app.bankinfo.BankInfoRegistrationFragment
import app.bankinfo.BankInfoVerificationErrorFragment
import app.bankinfo.BankInfoVerificationFragment
import app.bankinfo.BankInfoVerifiedFragment
import app.repository.BankRepository
import services.SessionManager
import dialog.Messenger
import dk.zalroza.rema1000.app.fragment.transition.ResultProvider
import dk.zalroza.rema1000.databinding.LayoutBankAccountSettingsBinding
import dk.zalroza.rema1000.model.payment.BankAccount
import dk.zalroza.rema1000.model.user.User
import ui.errors.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.resources.LayoutIds
import resources.StringIds
import app.screens.SectionFragment
import com.jakewharton.rxbinding3.view.clicks

class BankAccountSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    InjectableLinearLayout(context, attrs, defStyleAttr) {

    /** Marks the screen that hosts this view; the bank info screens pop back to it. */
    interface Callbacks

    @Inject
    lateinit var bankAccountsControl: BankRepository
    @Inject
    lateinit var userControl: SessionManager

    /**
     * Set only by attachFragment; read before that, these three fields throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var errorHandler: ErrorHandler
    private lateinit var progressDelegate: SectionFragment<*, *>
    private lateinit var transitionHost: ResultProvider

    private val binding = LayoutBankAccountSettingsBinding.bind(
        inflate(context, LayoutIds.layout_bank_account_settings, this)
    )

    private val disposables = CompositeDisposable()

    init {
        orientation = VERTICAL
    }

    private fun updateBankAccountInfo(user: User) {
        // An active account shows its bank, registration number and account number; with none,
        // only the empty-state block shows.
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

        // Shown only for an existing but unverified account, so exactly one of this prompt and the
        // verified badge is visible when an account exists, and neither when there is none.
        binding.configPaymentAccountVerificationNotification.visibility =
                if (user.activeBankAccount != null && user.activeBankAccount?.isVerified != true)
                    View.VISIBLE
                else
                    View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor preview, no subscriptions are made, so the preview never touches
        // the injected fields.
        if (isInEditMode) {
            return
        }

        // Wire UI
        disposables.add(binding.configPaymentBankInfoButtonRegister
            .clicks()
            .subscribe {
                openRegisterBankAccount()
            })

        disposables.add(binding.configPaymentBankInfoButtonEdit
            .clicks()
            .subscribe {
                openEditBankAccount()
            })

        disposables.add(binding.configPaymentBankInfoButtonDelete
            .clicks()
            .subscribe {
                showDeleteDialog()
            })

        disposables.add(binding.configPaymentAccountVerificationNotification
            .confirmClicks()
            .subscribe {
                verifyActiveAccount()
            })

        disposables.add(binding.configPaymentAccountVerificationNotification
            .errorClicks()
            .subscribe {
                openBankAccountVerification()
            })

        // Empty user values are filtered out, so the view keeps its last drawing until a user is
        // present again.
        disposables.add(userControl.observeUser()
            .filter { it.hasValue() }
            .map { it.value()!! }
            .subscribe {
                updateBankAccountInfo(it)
            })
    }

    override fun onDetachedFromWindow() {
        // clear rather than dispose keeps the container usable, so a later attach can add new
        // subscriptions that stay live.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun deleteBankAccount() {
        // Progress shows when the request is subscribed and hides in doFinally, so it also hides
        // on error or when detaching clears the subscription.
        val deleteBankAccountRequest = bankAccountsControl.deleteBankAccount()
            .doOnSubscribe {
                progressDelegate.showProgress()
            }
            .doFinally {
                progressDelegate.hideProgress()
            }
        disposables.add(deleteBankAccountRequest
            .subscribe({}, errorHandler::reportError))
    }

    /**
     * Emits one value from the current user; any failure goes to the error callback of whoever
     * subscribes.
     */
    private fun getActiveBankAccount(): Single<BankAccount> = userControl.user.map {
        it.activeBankAccount
    }

    private fun verifyActiveAccount() {
        disposables.add(getActiveBankAccount()
            .subscribe({
                onBankAccountVerify(it)
            }, errorHandler::reportError))
    }

    private fun onBankAccountVerify(account: BankAccount) {
        // The verification screen needs the settings' code verification date, so settings load
        // before navigating.
        disposables.add(bankAccountsControl.loadSettings()
            .map {
                it.requireCodeVerificationDate
            }
            .subscribe({ codeVerificationDate ->
                transitionHost.deliverResult {
                    it.navigateTo(BankInfoVerificationFragment::class.java)
                        .withLong("account_id", account.id)
                        .withBoolean(
                            "previously_used",
                            account.createdAt != account.updatedAt
                        )
                        .withBoolean(
                            "use_code",
                            account
                                .createdAt
                                .isAfter(codeVerificationDate)
                        )
                }
            }, errorHandler::reportError))
    }

    private fun onDeleteDialogConfirm(g: Messenger) {
        deleteBankAccount()
    }

    private fun onDeleteDialogCancel(g: Messenger) {

    }

    private fun showDeleteDialog() {
        // Returns without building a dialog when the view has no context.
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
                // Confirming runs the delete request; cancelling does nothing.
                onDeleteDialogConfirm(it)
            }
    }

    private fun openEditBankAccount() {
        disposables.add(getActiveBankAccount()
            .subscribe({ account ->
                transitionHost.deliverResult {
                    // Passing the current account makes the registration screen edit it, while
                    // openRegisterBankAccount opens the same screen with no arguments.
                    it.navigateTo(BankInfoRegistrationFragment::class.java)
                        .withSerializableValue("account", account)
                }
            }, errorHandler::reportError))
    }

    private fun openRegisterBankAccount() {
        transitionHost.deliverResult {
            it.navigateTo(BankInfoRegistrationFragment::class.java)
        }
    }

    /**
     * The one fragment serves as navigation host, error reporter and progress delegate.
     */
    fun attachFragment(fragment: SectionFragment<*, *>) {
        transitionHost = fragment
        errorHandler = fragment
        progressDelegate = fragment

        // Each request key goes to its own handler; a result under any other key never reaches
        // this view.
        fragment.listenForResult("bank_info") { requestKey, result ->
            onBankInfoResult(requestKey, result)
        }
        fragment.listenForResult("bank_info_verification") { requestKey, result ->
            onVerificationResult(requestKey, result)
        }
    }

    private fun onVerificationResult(requestKey: String, result: Bundle) {
        // -1 is the default, so a missing key or any value other than 0 or 1 leaves the screen
        // unchanged. 0 shows the verified screen as newly verified, and 1 opens the verification
        // error screen.
        when (result.getInt("confirm_result", -1)) {
            0 ->
                showVerifiedTransition(false)
            1 ->
                openBankAccountVerification()
        }
    }

    private fun onBankInfoResult(requestKey: String, result: Bundle) {
        // A result without a bank account, such as a cancelled registration, is ignored.
        val account = result.getSerializable("bank_account") as BankAccount?
        if (account != null) {
            onAccountSaved(account)
        }
    }

    private fun onAccountSaved(account: BankAccount) {
        // The navigation is queued on the view's message queue, so it runs after the result
        // callback returns rather than inside it.
        post {
            // A saved account that is already verified goes straight to the verified screen, and
            // any other account starts the verification flow.
            if (account.isVerified) {
                showVerifiedTransition(true)
            } else {
                onBankAccountVerify(account)
            }
        }
    }

    private fun openBankAccountVerification() {
        disposables.add(getActiveBankAccount()
            .subscribe({ account ->
                transitionHost.deliverResult {
                    it.navigateTo(BankInfoVerificationErrorFragment::class.java)
                        .withSerializableValue("account", account)
                }
            }, errorHandler::reportError))
    }

    /**
     * Inside this extension, context is the receiver fragment's context; when it is not a
     * SectionHost, loading state is left unchanged.
     */
    private fun SectionFragment<*, *>.showProgress() = (context as? SectionFragment.SectionHost)?.setLoading(true)

    private fun SectionFragment<*, *>.hideProgress() = (context as? SectionFragment.SectionHost)?.setLoading(false)

    private fun BankRepository.loadSettings() = bankAccountsSettings

    private fun showVerifiedTransition(alreadyVerified: Boolean) {
        // alreadyVerified is true only when a freshly saved account came back verified, and false
        // after the verification screen reports result 0.
        transitionHost.deliverResult {
            it.navigateTo(BankInfoVerifiedFragment::class.java)
                .withBoolean("already_verified", alreadyVerified)
        }
    }

}
