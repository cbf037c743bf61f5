/*
 * Shows the session user's identity as three locked fields and wires the back, confirm and update
 * buttons. onViewCreated reads the display arguments, then subscribes to the button clicks and to
 * the user stream, and keeps every subscription in disposables. bindUser fills the fields once the
 * user arrives, and openValidation opens the validation screen again.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.os.Bundle;
import android.view.View;

import clicks.ViewClicks;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliveryValidationReceiptBinding;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserIdentity;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import services.SessionManager;

/**
 * The shopper's validated identity (name, birthday, address) as the MitID validation returned it.
 * The "show_back" and "show_update_option" arguments show the back and update buttons; update
 * starts the validation again.
 */
public class DeliveryValidationReceiptFragment extends HiltDeliveryValidationReceiptFragment {

    SessionManager userProvider;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryValidationReceiptBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_MITID_VALIDATION;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentDeliveryValidationReceiptBinding b = (FragmentDeliveryValidationReceiptBinding) binding;
        Bundle args = getSafeArguments();
        // The defaults differ: back shows unless "show_back" is false, while update stays hidden
        // unless "show_update_option" is true.
        b.btnBack.setVisibility(args.getBoolean("show_back", true) ? View.VISIBLE : View.GONE);
        b.validationReceiptUpdate.setVisibility(args.getBoolean("show_update_option", false) ? View.VISIBLE : View.GONE);
        // Locked fields only display what bindUser puts into them.
        b.validationReceiptFieldName.setLocked(true);
        b.validationReceiptFieldBirthday.setLocked(true);
        b.validationReceiptFieldAddress.setLocked(true);

        // Confirm pops back to the section. A failure in the user stream goes to reportError
        // rather than bindUser.
        disposables.add(ViewClicks.clicks(b.btnBack).subscribe(u -> notifyHostBack()));
        disposables.add(ViewClicks.clicks(b.validationReceiptConfirm).subscribe(u -> popToSection()));
        disposables.add(ViewClicks.clicks(b.validationReceiptUpdate).subscribe(u -> openValidation()));
        disposables.add(userProvider.getUser().subscribe(this::bindUser, this::reportError));
    }

    private void bindUser(User user) {
        // The user can arrive after the view is gone, so without a binding this does nothing.
        if (!hasBinding()) {
            return;
        }
        FragmentDeliveryValidationReceiptBinding b = (FragmentDeliveryValidationReceiptBinding) binding;
        UserIdentity identity = user.getIdentity();
        // Uses the identity's name, and falls back to the user's own name when the identity or its
        // name is missing.
        b.validationReceiptFieldName.setInput(identity != null && identity.getName() != null ? identity.getName() : user.getName());
        b.validationReceiptFieldBirthday.setInput(user.getBirthday() != null ? user.getBirthday().toString("dd-MM-yyyy") : "");
        // Empty when the user has no identity.
        b.validationReceiptFieldAddress.setInput(identity != null ? identity.getAddress() : "");
    }

    private void openValidation() {
        withNavigator(n -> n.navigateTo(ValidationRequiredFragment.class)
                .withSerializableValue("pop_to_section", DeliveryValidationReceiptFragment.class));
    }
}
