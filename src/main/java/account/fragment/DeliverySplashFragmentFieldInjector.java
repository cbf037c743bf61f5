package account.fragment;

import services.OnboardingControl;

import dagger.MembersInjector;

public abstract class DeliverySplashFragmentFieldInjector implements MembersInjector
{
    /**
     * Assigns the onboardingControl field as is, with no null check.
     */
    public static void setOnboardingControl(final DeliverySplashFragment deliverySplashFragment, final OnboardingControl onboardingControl) {
        deliverySplashFragment.onboardingControl = onboardingControl;
    }
}
