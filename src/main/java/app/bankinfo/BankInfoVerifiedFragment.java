/*
 * Confirmation card whose text depends on the "already_verified" argument. true shows the
 * already-verified message, while false or a missing key shows the verified one. Both are looked
 * up through languageCenter, each with its own fallback. The OK button pops back to the section
 * that matches BankAccountSettingsView.Callbacks.
 */
package app.bankinfo;

import app.resources.ResourceIds2;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.databinding.ContextPaymentBankInfoVerifiedBinding;
import dk.zalroza.rema1000.widget.BankAccountSettingsView;

import kotlin.Unit;

import clicks.ViewClicks;

import language.LanguageCenter;

public class BankInfoVerifiedFragment extends ComponentFragmentCompat {
    /**
     * Must be set before onViewCreated, which uses it without a null check.
     */
    LanguageCenter languageCenter;

    @Override
    protected Class getContentClass() {
        return ContextPaymentBankInfoVerifiedBinding.class;
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(((ContextPaymentBankInfoVerifiedBinding) contentBinding).bankInfoVerifiedTitle);

        // requireArguments throws if the fragment was created without arguments, even though the
        // flag itself defaults to false.
        final Bundle arguments = requireArguments();
        // Exactly one of the two texts is set, so the layout's own text is always replaced.
        if (arguments.getBoolean("already_verified", false)) {
            ((ContextPaymentBankInfoVerifiedBinding) contentBinding).bankInfoVerifiedText
                    .setText(languageCenter.getString(ResourceIds2.bankInfoAlreadyVerifiedText, ResourceIds2.bankInfoAlreadyVerifiedTextFallback));
        } else {
            ((ContextPaymentBankInfoVerifiedBinding) contentBinding).bankInfoVerifiedText
                    .setText(languageCenter.getString(ResourceIds2.bankInfoVerifiedText, ResourceIds2.bankInfoVerifiedTextFallback));
        }

        disposables.add(ViewClicks.clicks(((ContextPaymentBankInfoVerifiedBinding) contentBinding).bankInfoVerifiedButtonOk)
                .subscribe(unit -> {
                    onCloseClicked(unit);
                }));
    }

    @Override
    public boolean isTrackable() {
        openAccountSettings();
        return false;
    }

    private void onCloseClicked(final Unit unit) {
        openAccountSettings();
    }

    private void openAccountSettings() {
        // The pop target is given by class, BankAccountSettingsView.Callbacks, and not by a fixed
        // depth in the back stack.
        popToSectionClass(BankAccountSettingsView.Callbacks.class);
    }
}
