/*
 * Static setters that place a language center and an onboarding control into the fields of a
 * DeliveryJobAcceptedFragment, one value per call.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import language.LanguageCenter;

import services.OnboardingControl;

public abstract class ScreenFieldInjector implements MembersInjector {
    public static void injectLanguageCenter(DeliveryJobAcceptedFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }

    public static void injectOnboardingControl(DeliveryJobAcceptedFragment instance, OnboardingControl onboardingControl) {
        instance.onboardingControl = onboardingControl;
    }
}
