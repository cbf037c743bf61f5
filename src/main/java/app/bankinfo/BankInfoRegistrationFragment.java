/*
 * Concrete bank account registration form. It maps the five view getters of
 * BankAccountBaseFragment onto the registration layout's binding. Because it returns a real
 * confirm switch, saving stays disabled until that switch is checked. Once the base has wired the
 * form, it applies the end margin to the title. Injection comes from BankInfoHiltBaseFragment on
 * attach.
 */
package app.bankinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import dk.zalroza.rema1000.databinding.ContextPaymentBankInfoRegistrationBinding;
import dk.zalroza.rema1000.widget.ProfileInputField;

public class BankInfoRegistrationFragment extends BankInfoHiltBaseFragment {
    @Override
    protected ProfileInputField getAccountNoField() {
        // Each getter reads contentBinding at call time, so it works only while a view exists. The
        // base checks hasBinding before its later, asynchronous calls.
        return ((ContextPaymentBankInfoRegistrationBinding) contentBinding).bankInfoInputAccountNo;
    }

    @Override
    protected ProfileInputField getBankField() {
        return ((ContextPaymentBankInfoRegistrationBinding) contentBinding).bankInfoInputBank;
    }

    @Override
    protected Button getSaveButton() {
        return ((ContextPaymentBankInfoRegistrationBinding) contentBinding).bankInfoButtonSave;
    }

    @Override
    protected SwitchCompat getConfirmSwitch() {
        // Returning a real switch here ties the save button's enabled state to this switch.
        return ((ContextPaymentBankInfoRegistrationBinding) contentBinding).bankInfoConfirmAccountSwitch;
    }

    @Override
    protected ProfileInputField getRegNoField() {
        return ((ContextPaymentBankInfoRegistrationBinding) contentBinding).bankInfoInputRegNo;
    }

    /**
     * The base inflates this binding class. Every getter casts contentBinding to the same type, so the
     * two must stay in step.
     */
    @Override
    protected Class getContentClass() {
        return ContextPaymentBankInfoRegistrationBinding.class;
    }

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        // super runs first, so all form wiring and prefilling is done before the title margin is
        // applied.
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(((ContextPaymentBankInfoRegistrationBinding) contentBinding).bankInfoTitle);
    }
}
