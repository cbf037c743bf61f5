/*
 * Drives a bank account form whose views come from subclasses: a bank field, a registration number
 * field, an account number field, a save button and an optional confirm switch. onCreate registers
 * for the "bank_selection" result, and each result stores the chosen bank's id and shows its name.
 * onViewCreated wires validation, focus, bank picking and saving onto the views, then prefills
 * them from an optional "account" argument. selectedBankId is the only state kept across
 * recreation, through onSaveState and onRestoreState. Saving validates all three fields, sends the
 * id and both texts to the repository, shows progress around the call and publishes the outcome
 * under "bank_info".
 */
package app.bankinfo;

import app.resources.ResourceIds2;

import app.screens.ContextCardFragment;
import app.screens.BaseBlurFragment;
import app.screens.SectionFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.model.payment.Bank;
import dk.zalroza.rema1000.model.payment.BankAccount;
import dk.zalroza.rema1000.widget.ProfileInputField;

import kotlin.Unit;

import com.jakewharton.rxbinding3.widget.RxCompoundButton;

import io.reactivex.disposables.Disposable;

import app.repository.BankRepository;

import language.LanguageCenter;

import clicks.ViewClicks;

public abstract class BankAccountBaseFragment<TContentBinding extends ViewBinding>
        extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener> {
    /**
     * Set by BankAccountBaseFragmentInjector. It is read lazily, only when a validator needs one
     * of the three error messages.
     */
    LanguageCenter stringResolver;
    /**
     * Set by BankAccountBaseFragmentInjector and used only by saveBankAccount.
     */
    BankRepository bankRepository;

    /**
     * -1 until a bank is chosen or prefilled. The value is passed unchanged to createBankAccount,
     * because validation checks the bank field's text and not this id.
     */
    private long selectedBankId = -1;

    /**
     * These getters read the subclass's binding, so they are valid only while a view exists.
     * getConfirmSwitch may return null, and then save stays enabled without confirmation.
     */
    protected abstract ProfileInputField getRegNoField();

    protected abstract ProfileInputField getAccountNoField();

    protected abstract ProfileInputField getBankField();

    protected abstract Button getSaveButton();

    protected abstract SwitchCompat getConfirmSwitch();

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Falls back to -1 when the key is missing, which matches the field's initial value.
        selectedBankId = savedInstanceState.getLong("selected_bank_id", -1);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("selected_bank_id", selectedBankId);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered once per fragment instance, not once per view. Because of that,
        // setSelectedBank has to cope with results that arrive while there is no binding.
        listenForResult("bank_selection", (key, result) -> onBankSelected(key, result));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ProfileInputField bank = getBankField();
        final ProfileInputField reg = getRegNoField();
        final ProfileInputField acc = getAccountNoField();
        final Button save = getSaveButton();
        // A tap on the bank field does not edit it inline. It opens the bank picker and passes the
        // field's current text as "initial_input".
        disposables.add(bank.inputClicks()
                .subscribe(input -> {
                    onBankInputRequested(input);
                }));

        final SwitchCompat confirm = getConfirmSwitch();
        // With a switch present, save is enabled only while the switch is checked. RxBinding's
        // checkedChanges emits the current state on subscribe, so an unchecked switch disables
        // save straight away.
        if (confirm != null) {
            disposables.add(RxCompoundButton.checkedChanges(confirm).subscribe(save::setEnabled));
        }else{
            save.setEnabled(true);
        }

        bank.setValidationListener(new ProfileInputField.Validator() {
            @Override
            public String errorMessage() {
                return stringResolver.getString(ResourceIds2.bankInfoBankError, ResourceIds2.bankInfoBankErrorFallback);
            }

            @Override
            public boolean isValid(String value) {
                // Only the shown bank name is checked here, so a field that is filled in counts as
                // valid whatever selectedBankId holds.
                return !value.isEmpty();
            }
        });

        reg.setValidationListener(new ProfileInputField.Validator() {
            @Override
            public String errorMessage() {
                return stringResolver.getString(ResourceIds2.bankInfoRegNoError, ResourceIds2.bankInfoRegNoErrorFallback);
            }

            @Override
            public boolean isValid(String value) {
                // The trimmed length must be exactly 4. For example " 1234 " passes, while "123"
                // and "12345" fail. No digit check is made.
                return value.trim().length() == 4;
            }
        });

        // Every text change is reduced to its length, so the focus jump uses the same count of 4
        // as the validator, except that it does not trim.
        disposables.add(reg.textChanges()
                .map(CharSequence::length)
                .subscribe(length -> {
                    focusAccountWhenComplete(acc, length);
                }));

        reg.setNextFocusDown(acc);

        acc.setValidationListener(new ProfileInputField.Validator() {
            @Override
            public String errorMessage() {
                return stringResolver.getString(ResourceIds2.bankInfoAccountNoError, ResourceIds2.bankInfoAccountNoErrorFallback);
            }

            @Override
            public boolean isValid(String value) {
                // Any non-blank account number is accepted. There is no length or format rule.
                return !value.trim().isEmpty();
            }
        });

        disposables.add(ViewClicks.clicks(save)
                .subscribe(unit -> {
                    onSaveClicked(unit);
                }));

        final Bundle arguments = getSafeArguments();
        // Without this argument the form starts empty. With it, its bank id overwrites
        // selectedBankId each time the view is created.
        final BankAccount account = (BankAccount) arguments.getSerializable("account");
        if (account != null) {
            final Bank accountBank = account.getBank();
            selectedBankId = accountBank.getId();
            bank.setInput(accountBank.getName());
            reg.setInput(account.getRegistrationNumber());
            acc.setInput(account.getAccountNumber());
        }
    }

    private void onBankInputRequested(final CharSequence input) {
        openBankSelection(input.toString());
    }

    /**
     * May run with no view present. The id is always stored, but the field is updated only when a
     * binding exists.
     */
    private void setSelectedBank(final Bank bank) {
        selectedBankId = bank.getId();

        if (hasBinding()) {
            getBankField().setInput(bank.getName());
        }
    }

    // Moves focus to the account number once the four-digit registration number is entered.
    private static void focusAccountWhenComplete(final ProfileInputField acc, final Integer length) {
        // Triggers on each change whose length is exactly 4. Deleting from "12345" back to "1234"
        // therefore moves focus again, and a paste that jumps from 3 to 5 characters does not.
        if (length == 4) {
             acc.requestFocus();
        }
    }

    private void openBankSelection(final String input) {
        // host is read once into a local. When it is null, such as while detached, a tap on the
        // bank field does nothing. Otherwise host is cast to FragmentListener so its navigator can
        // be reached.
        final SectionFragment.SectionHost currentListener = host;
        if (currentListener != null) {
            ((BaseBlurFragment.FragmentListener) currentListener).getNavigator2()
                    .createSwitchTransition(BankSelectionFragment.class)
                    .withString("initial_input", input);
        }
    }

    private void onSaveClicked(final Unit unit) {
        saveBankAccount();
    }

    // Non-short-circuit & so that every field is validated.
    private boolean validateInputs() {
        // Without a binding there are no fields to check, so the form counts as invalid.
        if (hasBinding()) {
            return getBankField().validate() &
                    getRegNoField().validate() &
                    getAccountNoField().validate();
        }

        return false;
    }

    private void saveBankAccount() {
        // The keyboard is hidden before validation, so this also happens when validation then
        // fails.
        hideKeyboard();

        // Both texts are read from the fields at the moment save is tapped. Later edits do not
        // change a request that is already running.
        if (hasBinding() && validateInputs()) {
            disposables.add(bankRepository.createBankAccount(selectedBankId,
                    getRegNoField().getInput().toString(),
                    getAccountNoField().getInput().toString())
                    .doOnSubscribe(disposable -> {
                        onSaveSubscribed(disposable);
                    })
                    .doFinally(() -> {
                        onSaveFinished();
                    })
                    .subscribe(savedAccount -> {
                        onBankAccountSaved(savedAccount);
                    }, error -> {
                        // On error showError is called and no result is set, so the listener for
                        // "bank_info" hears nothing.
                        showError(error, null);
                    }, () -> {
                        // If the call completes without an account, a result is still published,
                        // and its "bank_account" entry is null.
                        onBankAccountSaved(null);
                    }));
        }
    }

    private void hideKeyboard() {
        final View view = getView();
        // Without a view there is no window token, so nothing is hidden.
        if (view != null) {
            final android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onSaveSubscribed(final Disposable disposable) {
        refreshVisibility(true);
    }

    private void onSaveFinished() {
        refreshVisibility(false);
    }

    private void onBankAccountSaved(final BankAccount account) {
        // The listener for "bank_info" receives the account under the "bank_account" key in the
        // result bundle.
        setResultWith("bank_info", bundle -> putBankAccount(account, bundle));
    }

    private static void putBankAccount(final BankAccount account, Bundle result) {
        result.putSerializable("bank_account", account);
    }

    private void onBankSelected(final String key,
            final Bundle result) {
        // A result without a "bank" entry is ignored and keeps the current selection.
        final Bank selectedBank = (Bank) result.getSerializable("bank");
        if (selectedBank != null) {
            setSelectedBank(selectedBank);
        }
    }
}
