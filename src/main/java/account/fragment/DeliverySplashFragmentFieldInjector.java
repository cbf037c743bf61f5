package account.fragment;

import app.data.OnboardingControl;

import r4.b_2;

public abstract class DeliverySplashFragmentFieldInjector implements b_2
{
    /**
     * Assigns the navigator field as is, with no null check.
     */
    public static void setNavigator(final DeliverySplashFragment deliverySplashFragment, final OnboardingControl navigator) {
        deliverySplashFragment.navigator = navigator;
    }
}
