package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import language.LanguageCenter;

import services.OnboardingControl;

public abstract class ScreenFieldInjector implements MembersInjector {
    /**
     * The method names differ from the fields. injectTextResolver sets languageCenter and
     * injectDataStore sets onboardingControl.
     */
    public static void injectTextResolver(DeliveryJobAcceptedFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }

    public static void injectDataStore(DeliveryJobAcceptedFragment instance, OnboardingControl onboardingControl) {
        instance.onboardingControl = onboardingControl;
    }
}
