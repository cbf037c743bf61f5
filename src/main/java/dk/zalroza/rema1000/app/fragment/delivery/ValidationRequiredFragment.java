/*
 * Shows a validation-required notice with a single button. After the view is created, it waits for
 * the session user and picks one of two text sets depending on whether the user's identity holds a
 * non-blank CVR, then wires the button. A click pops back to the section and then either opens the
 * configured page through a view intent or opens the delivery signup details screen.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.BaseBlurFragment;

import account.fragment.SignupDeliveryDetailsFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.ContextDeliveryValidationRequiredBinding;
import dk.zalroza.rema1000.model.user.User;

import kotlin.Unit;

import language.LanguageCenter;

import services.SessionManager;

import resources.StringIds;

import clicks.ViewClicks;

public class ValidationRequiredFragment extends HiltValidationRequiredFragment {
    /**
     * Set from outside before onViewCreated, which reads the user from it.
     */
    SessionManager userRepository;

    LanguageCenter stringResolver;

    RemaConfig config;

    /**
     * The click value carries nothing used; only the flag chosen when the texts were set matters.
     */
    private void onValidationResult(boolean cvrCheckVisible, Unit buttonClick) {
        navigateAfterValidation(cvrCheckVisible);
    }

    private void navigateAfterValidation(boolean cvrCheckVisible) {
        // The pop runs in both branches, before the next screen or page opens.
        popToSection();

        if (cvrCheckVisible) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An ACTION_VIEW intent for the URL from RemaConfig lets the system pick the app that
            // opens it.
            intent.setData(Uri.parse(config.dac7Url));
            startActivity(intent);
        } else {
            // Without a host the signup screen is not opened, though the pop above has already
            // run.
            if (host != null) {
                ((BaseBlurFragment.FragmentListener) host)
                        .getNavigator2()
                        .navigateTo(SignupDeliveryDetailsFragment.class)
                        .enableClearTop();
            }
        }
    }

    private void showValidationTexts(User user) {
        // False when the identity or the CVR is null, empty or only whitespace.
        boolean cvrCheckVisible =
                user.getIdentity() != null
                        && user.getIdentity().getCVR() != null
                        && !user.getIdentity().getCVR().isBlank();

        ContextDeliveryValidationRequiredBinding b = (ContextDeliveryValidationRequiredBinding) contentBinding;

        // Each getText call pairs a string id with a default id, and the same flag picks all three
        // texts.
        if (cvrCheckVisible) {
            b.validationRequiredTitle.setText(
                    stringResolver.getText(StringIds.cvrValidationTitle, StringIds.cvrValidationTitleDefault));

            b.validationRequiredText.setText(
                    stringResolver.getText(StringIds.cvrValidationText, StringIds.cvrValidationTextDefault));

            b.validationRequiredValidate.setText(
                    stringResolver.getText(StringIds.cvrValidationButton, StringIds.cvrValidationButtonDefault));
        } else {
            b.validationRequiredTitle.setText(
                    stringResolver.getText(StringIds.validationTitle, StringIds.validationTitleDefault));

            b.validationRequiredText.setText(
                    stringResolver.getText(StringIds.validationText, StringIds.validationTextDefault));

            b.validationRequiredValidate.setText(
                    stringResolver.getText(StringIds.validationButton, StringIds.validationButtonDefault));
        }

        // The flag is captured in the click handler, so a click acts on the choice made from this
        // user's data.
        disposables
            .add(ViewClicks.clicks(b.validationRequiredValidate)
                .forEach(buttonClick ->
                        onValidationResult(cvrCheckVisible, buttonClick)));
    }

    @Override
    protected Class getContentClass() {
        return ContextDeliveryValidationRequiredBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyEndMargin(((ContextDeliveryValidationRequiredBinding) contentBinding).validationRequiredTitle);

        // The texts and the click handler are set up only once the user arrives.
        disposables.add(userRepository.getUser()
                .subscribe(this::showValidationTexts));
    }
}
