/*
 * Card with a title and one button, whose content binding is inflated from getContentClass. A tap
 * on the button pops back to the section. It then switches to the settings pager with clear-top
 * and back-stack enabled, asking for tab index 1 with "show_delivery_tab" set to true. Injection
 * comes from RequiredInfoHiltBaseFragment.
 */
package app.bankinfo;

import app.address.SettingsPagerFragment;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.ContextPaymentBankInfoRequiredBinding;

import kotlin.Unit;

import clicks.ViewClicks;

public class BankInfoRequiredFragment extends RequiredInfoHiltBaseFragment {
    @Override
    protected Class getContentClass() {
        return ContextPaymentBankInfoRequiredBinding.class;
    }

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title gets the same end margin as on the other bank screens.
        applyEndMargin(((ContextPaymentBankInfoRequiredBinding) contentBinding).bankInfoRequiredTitle);

        disposables.add(ViewClicks.clicks(((ContextPaymentBankInfoRequiredBinding) contentBinding).bankInfoRequiredButtonGotoSettings)
                .subscribe(unit -> {
                    onCloseClicked(unit);
                }));
    }

    private void onCloseClicked(final Unit unit) {
        openDeliveryTab();
    }

    private void openDeliveryTab() {
        // popToSection runs before navigate, so the settings transition is created only after the
        // pop has been requested.
        popToSection();
        navigate(BankInfoRequiredFragment::showDeliveryTab);
    }

    private static void showDeliveryTab(final NavigationController navigator) {
        // Uses the navigator that navigate passes in. The initial tab is the fixed index 1, and
        // the delivery tab flag is always true.
        navigator.createSwitchTransition(SettingsPagerFragment.class)
                .enableClearTop()
                .enableAddToBackStack()
                .withInt("initial_tab", 1)
                .withBoolean("show_delivery_tab", true);
    }
}
