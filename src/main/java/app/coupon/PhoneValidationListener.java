/*
 * Validates the phone input by passing the value to the order view model's isPhoneNumberValid, and
 * supplies the formatted phone hint from the fragment as its error message.
 */
package app.coupon;

import app.resources.ResourceIds2;

import dk.zalroza.rema1000.widget.ProfileInputField;

class PhoneValidationListener implements ProfileInputField.Validator {
    final OrderTimeFragment fragment;

    PhoneValidationListener(OrderTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String errorMessage() {
        return fragment.formatIntArgs(ResourceIds2.phoneHint, ResourceIds2.phoneHintAlt);
    }

    @Override
    public boolean isValid(String value) {
        return fragment.viewModel.isPhoneNumberValid(value);
    }
}
