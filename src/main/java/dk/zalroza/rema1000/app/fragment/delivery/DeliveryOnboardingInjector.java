/*
 * Static setter that writes the string provider into DeliveryOnboardingFragment's package-visible
 * stringProvider field.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class DeliveryOnboardingInjector implements MembersInjector<DeliveryOnboardingFragment> {

    public static void injectStringProvider(DeliveryOnboardingFragment instance, LanguageCenter stringProvider) {
        instance.stringProvider = stringProvider;
    }
}
