package account.fragment;

import app.shortcuts.ShortcutsTask;

import r4.b_2;

public abstract class SignupDeliveryFragmentFieldInjector implements b_2
{
    /**
     * Stores the given value in the fragment's preferences field as is, with no null check.
     */
    public static void setPresenter(final SignupDeliveryFragment signupDeliveryFragment, final ShortcutsTask preferences) {
        signupDeliveryFragment.preferences = preferences;
    }
}
