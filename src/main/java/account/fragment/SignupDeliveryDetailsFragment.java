/*
 * Delivery details step. The "is_onboarding" argument picks the title and the back button action.
 * When the loaded user has an active bank account, a confirmation switch decides whether Continue
 * is enabled. Continue opens VelreVikFragment, after first popping back to the section when not
 * onboarding. The bank account settings view is attached to this fragment, which serves as its
 * callbacks.
 */
package account.fragment;

import app.velrevik.VelreVikFragment;
import app.resources.ResourceIds2;
import app.shortcuts.ShortcutsTask;

import language.LanguageCenter;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.FragmentSignupDeliveryDetailsBinding;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.widget.BankAccountSettingsView;

import kotlin.Unit;

import services.SessionManager;

import clicks.ViewClicks;

import com.jakewharton.rxbinding3.widget.RxCompoundButton;

public class SignupDeliveryDetailsFragment extends DeliveryDetailsBaseFragment implements BankAccountSettingsView.Callbacks {
    /**
     * Filled by SignupDeliveryDetailsMembersInjector, as are the next two fields.
     */
    SessionManager authRepository;
    ShortcutsTask shortcutsTask;
    LanguageCenter stringProvider;

    /**
     * Continue follows the confirmation switch, so it is enabled only while the switch is on.
     */
    private void setContinueEnabled(Boolean enabled) {
        ((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupContinue.setEnabled(enabled);
    }

    private void showBankAccountConfirmation(User user) {
        // Without an active bank account, the confirmation row is hidden and Continue keeps its
        // current state.
        if (user.getActiveBankAccount() != null) {
            ((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupBankaccountConfirmation.setVisibility(View.VISIBLE);
            // checkedChanges emits the switch's current state first, so Continue matches the
            // switch from the start.
            this.disposables.add(RxCompoundButton.checkedChanges(((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupBankaccountConfirmationSwitch)
                    .subscribe(checked -> setContinueEnabled(checked)));
            return;
        }
        ((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupBankaccountConfirmation.setVisibility(View.GONE);
    }

    private static void navigateToNextStep(NavigationController sectionNavigator) {
        // The validation screen opens without a back-stack entry; single-top queues it behind the
        // pop that precedes it outside onboarding.
        sectionNavigator.createSwitchTransition(VelreVikFragment.class).setAddToBackStack(false).enableSingleTop();
    }

    /**
     * The click value is not used. Only the onboarding flag chosen at view creation affects
     * navigation.
     */
    private void onContinueClicked(boolean isOnboarding, Unit unit) {
        if (!isOnboarding) {
            popToSection();
        }
        runWithNavigator(navigator -> navigateToNextStep(navigator));
    }

    @Override
    protected Class getBindingClass() {
        return FragmentSignupDeliveryDetailsBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SIGNUP_DELIVERY_DETAILS;
    }

    @Override
    public boolean isAddressRequired() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Defaults to false when the argument is missing, which selects the non-onboarding title
        // and back action.
        boolean isOnboarding = getSafeArguments().getBoolean("is_onboarding", false);
        // Onboarding sets back action 2 and the delivery signup title; otherwise action 1 and the
        // delivery details title are used.
        if (isOnboarding) {
            ((FragmentSignupDeliveryDetailsBinding) this.binding).btnBack.setAction(2);
            ((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupCompleteTitle.setText(this.stringProvider.getString(ResourceIds2.deliverySignupTitleKey, ResourceIds2.deliverySignupTitleDefault));
        } else {
            ((FragmentSignupDeliveryDetailsBinding) this.binding).btnBack.setAction(1);
            ((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupCompleteTitle.setText(this.stringProvider.getString(ResourceIds2.deliveryDetailsTitleKey, ResourceIds2.deliveryDetailsTitleDefault));
        }
        ((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupBankAccountSettings.attachFragment(this);
        addContentMarginBottomPadding(((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupScrollView);
        // The confirmation row is shown or hidden for each user emitted by getUser.
        this.disposables.add(this.authRepository.getUser().subscribe(user -> showBankAccountConfirmation(user)));
        this.disposables.add(ViewClicks.clicks(((FragmentSignupDeliveryDetailsBinding) this.binding).deliverySignupContinue)
                .subscribe(unit -> onContinueClicked(isOnboarding, unit)));
    }
}
