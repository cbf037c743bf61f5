/*
 * Overrides the same five form getters as the registration screen, reading them from the
 * verification-error layout. It adds a support button: each tap calls supportLauncher.showSupport
 * and passes this fragment as the SupportSection. isNavigable is fixed at false.
 */
package app.bankinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import dk.zalroza.rema1000.databinding.ContextPaymentBankInfoVerificationErrorBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.widget.ProfileInputField;

import kotlin.Unit;

import clicks.ViewClicks;

/**
 * Verification error screen that supplies the same bank form views from its own layout and adds a
 * support button. Every getter casts contentBinding to the content class below.
 */
public class BankInfoVerificationErrorFragment extends ComponentFragment implements SupportSection {

    @Override
    protected ProfileInputField getAccountNoField() {
        // Every getter assumes contentBinding is the verification-error binding. If
        // getContentClass returned another class, the first getter call would throw
        // ClassCastException.
        return ((ContextPaymentBankInfoVerificationErrorBinding) contentBinding).bankInfoInputAccountNo;
    }

    @Override
    protected ProfileInputField getBankField() {
        return ((ContextPaymentBankInfoVerificationErrorBinding) contentBinding).bankInfoInputBank;
    }

    @Override
    protected Button getSaveButton() {
        return ((ContextPaymentBankInfoVerificationErrorBinding) contentBinding).bankInfoButtonSave;
    }

    @Override
    protected SwitchCompat getConfirmSwitch() {
        // Because a switch is returned, the confirm-before-save rule applies here as well.
        return ((ContextPaymentBankInfoVerificationErrorBinding) contentBinding).bankInfoConfirmAccountSwitch;
    }

    @Override
    protected ProfileInputField getRegNoField() {
        return ((ContextPaymentBankInfoVerificationErrorBinding) contentBinding).bankInfoInputRegNo;
    }

    @Override
    protected Class getContentClass() {
        return ContextPaymentBankInfoVerificationErrorBinding.class;
    }

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title margin is applied after super.onViewCreated, in the same order as on the
        // registration screen.
        applyEndMargin(((ContextPaymentBankInfoVerificationErrorBinding) contentBinding).bankInfoTitle);

        // The support button subscription is kept in disposables, next to the subscriptions
        // created by the parent.
        disposables.add(ViewClicks.clicks(((ContextPaymentBankInfoVerificationErrorBinding) contentBinding).bankInfoButtonSupport)
                .subscribe(unit -> {
                    onCloseClicked(unit);
                }));
    }

    @Override
    public boolean isNavigable() {
        // Always false, whatever the screen's state.
        return false;
    }

    private void onCloseClicked(final Unit unit) {
        openSupport();
    }

    private void openSupport() {
        // Passes this fragment itself as the SupportSection argument.
        supportLauncher.showSupport(this);
    }
}
