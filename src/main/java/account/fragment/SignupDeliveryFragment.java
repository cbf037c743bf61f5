/*
 * Delivery signup form. The registration type is always DELIVERY, and a valid address and a photo
 * are both required. Registering upgrades the user to a shopper, refreshes the user and runs the
 * shortcuts task. Only then does the screen report completion to the host. Any failure in that
 * chain goes to handleError.
 */
package account.fragment;

import app.resources.ResourceIds2;
import app.screens.SectionFragment;
import app.shortcuts.ShortcutsTask;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentSignupBinding;
import dk.zalroza.rema1000.model.user.RegistrationInfo;

public class SignupDeliveryFragment extends SignupDeliveryBaseFragment {
    ShortcutsTask shortcutsTask;

    /**
     * Runs the back notification, records the completion screen for analytics, and reports the
     * result only when a host is present.
     */
    private void onDeliverySignupCompleted(RegistrationInfo registrationInfo) {
        notifyHostBack();
        this.analyticsTracker.onScreen(Analytics.startScreen(Analytics.Screen.SIGNUP_DELIVERY_COMPLETE, requireActivity()));
        SectionFragment.SectionHost sectionHost = this.host;
        if (sectionHost != null) {
            ((RegistrationBaseFragment.Listener) sectionHost).onRegistrationResult(registrationInfo.type, getSafeArguments());
        }
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SIGNUP_DELIVERY;
    }

    @Override
    protected RegistrationInfo.Type resolveRegistrationType(RegistrationInfo registrationInfo) {
        return RegistrationInfo.Type.DELIVERY;
    }

    @Override
    protected void register(RegistrationInfo registrationInfo) {
        // The user is made a shopper, then completion waits for the user refresh and then
        // shortcutsTask.run(). An error in any goes to handleError, and the host is not told.
        this.disposables.add(this.userRepository.upgradeToShopper().andThen(this.userRepository.refreshUser().ignoreElement()).andThen(this.shortcutsTask.run())
                .subscribe(() -> onDeliverySignupCompleted(registrationInfo), error -> handleError(error)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Replaces the header and the required-fields text with localized strings, falling back to
        // built-in defaults.
        this.binding.toolbarHeader.setText(this.stringResolver.getString(ResourceIds2.deliverySignupTitleKey, ResourceIds2.deliverySignupTitleDefault));
        this.binding.registerInput.registerRequiredHeader.setText(this.stringResolver.getString(ResourceIds2.requiredFieldsHeaderKey, ResourceIds2.requiredFieldsHeaderDefault));
    }

    @Override
    protected boolean canUploadImage() {
        return false;
    }

    @Override
    protected String getFirstInvalidMessage(View[] viewArr) {
        // Checks run in order: address first, then photo. Example: a valid address with no photo
        // marks the image background in viewArr[0] and returns the photo error. When both pass,
        // null is returned.
        if (!isAddressValid()) {
            viewArr[0] = this.binding.registerInput.registerInputFieldAddress;
            return this.stringResolver.getString(ResourceIds2.deliveryAddressErrorKey, ResourceIds2.deliveryAddressErrorDefault);
        } else if (!hasPhoto()) {
            viewArr[0] = this.binding.registerInput.registerImageBackground;
            return this.stringResolver.getString(ResourceIds2.deliveryPhotoErrorKey, ResourceIds2.deliveryPhotoErrorDefault);
        } else {
            return null;
        }
    }

    @Override
    protected boolean isAddressComplete() {
        // Requires both a photo and a valid address, matching the two checks in
        // getFirstInvalidMessage.
        return hasPhoto() && isAddressValid();
    }
}
