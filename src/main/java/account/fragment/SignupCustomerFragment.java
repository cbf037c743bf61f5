/*
 * Customer registration screen. The registration type is always CUSTOMER. Registering pops back to
 * the section and reports the type and arguments to the host. The address may be left empty, but
 * if it is filled in it must be valid.
 */
package account.fragment;

import app.resources.ResourceIds2;
import app.screens.SectionFragment;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentSignupBinding;
import dk.zalroza.rema1000.model.user.RegistrationInfo;

public class SignupCustomerFragment extends SignupBaseFragment {
    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SIGNUP_CUSTOMER;
    }

    @Override
    public boolean onUpPressed() {
        popToRoot();
        // Up pops to the root, and false is still returned to the caller.
        return false;
    }

    @Override
    protected RegistrationInfo.Type resolveRegistrationType(RegistrationInfo registrationInfo) {
        return RegistrationInfo.Type.CUSTOMER;
    }

    @Override
    protected void register(RegistrationInfo registrationInfo) {
        SectionFragment.SectionHost sectionHost = this.host;
        // With no host, registration is not reported and nothing is popped.
        if (sectionHost != null) {
            popToSection();
            ((RegistrationBaseFragment.Listener) sectionHost).onRegistrationResult(registrationInfo.type, getSafeArguments());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding.registerReplacementItems.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getFirstInvalidMessage(View[] viewArr) {
        // Example: an empty address passes and null is returned. A non-empty, invalid address puts
        // the address field into viewArr[0] and returns its error text.
        if (!isAddressEmpty() && !isAddressValid()) {
            viewArr[0] = this.binding.registerInput.registerInputFieldAddress;
            return this.stringResolver.getString(ResourceIds2.signupAddressErrorKey, ResourceIds2.signupAddressErrorDefault);
        }
        return null;
    }

    @Override
    protected boolean isAddressComplete() {
        // Completeness here needs only a valid address, with no photo check.
        return isAddressValid();
    }
}
