package app.bankinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import dk.zalroza.rema1000.databinding.ContextPaymentBankInfoRegistrationBinding;
import dk.zalroza.rema1000.widget.ProfileInputField;

/**
 * Registration screen for the shared bank form. Every getter reads from a layout that includes the
 * confirmation switch, so save tracks that switch.
 */
public class BankInfoRegistrationFragment extends BankInfoHiltBaseFragment {
    @Override
    protected ProfileInputField getAccountNoField() {
        return ((ContextPaymentBankInfoRegistrationBinding) binding).bankInfoInputAccountNo;
    }

    @Override
    protected ProfileInputField getBankField() {
        return ((ContextPaymentBankInfoRegistrationBinding) binding).bankInfoInputBank;
    }

    @Override
    protected Button getSaveButton() {
        return ((ContextPaymentBankInfoRegistrationBinding) binding).bankInfoButtonSave;
    }

    @Override
    protected SwitchCompat getConfirmSwitch() {
        return ((ContextPaymentBankInfoRegistrationBinding) binding).bankInfoConfirmAccountSwitch;
    }

    @Override
    protected ProfileInputField getRegNoField() {
        return ((ContextPaymentBankInfoRegistrationBinding) binding).bankInfoInputRegNo;
    }

    /**
     * The base inflates this binding class. Every getter casts binding to the same type, so the
     * two must stay in step.
     */
    @Override
    protected Class getContentClass() {
        return ContextPaymentBankInfoRegistrationBinding.class;
    }

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base setup, so all form listeners are already attached.
        applyEndMargin(((ContextPaymentBankInfoRegistrationBinding) binding).bankInfoTitle);
    }
}
