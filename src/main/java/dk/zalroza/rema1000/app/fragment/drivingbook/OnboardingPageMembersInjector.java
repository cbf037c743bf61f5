/*
 * Supplies a static setter that assigns OnboardingPageFragment's package-private textResolver
 * field to the given LanguageCenter.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import language.LanguageCenter;

import dagger.MembersInjector;

// Sets the injected fields of OnboardingPageFragment.
public abstract class OnboardingPageMembersInjector implements MembersInjector<OnboardingPageFragment> {
    public static void setTextResolver(OnboardingPageFragment instance, LanguageCenter value) {
        instance.textResolver = value;
    }
}
