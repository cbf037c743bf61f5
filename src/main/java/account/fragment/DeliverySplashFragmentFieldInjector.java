package account.fragment;

import services.OnboardingControl;

import dagger.MembersInjector;

public abstract class DeliverySplashFragmentFieldInjector implements MembersInjector
{
    /**
     * Assigns the navigator field as is, with no null check.
     */
    public static void setNavigator(final DeliverySplashFragment deliverySplashFragment, final OnboardingControl navigator) {
        deliverySplashFragment.navigator = navigator;
    }
}
