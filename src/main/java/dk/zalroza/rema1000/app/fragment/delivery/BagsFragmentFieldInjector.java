/*
 * Static setter that assigns a LanguageCenter straight into the package-visible translator field
 * of DeliveryBagsOnboardingFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class BagsFragmentFieldInjector implements MembersInjector {
    public static void injectTranslator(DeliveryBagsOnboardingFragment fragment, LanguageCenter translator) {
        fragment.translator = translator;
    }
}
