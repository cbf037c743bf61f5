package account.fragment;

import app.shortcuts.ShortcutsTask;

import dagger.MembersInjector;

public abstract class SignupDeliveryFragmentFieldInjector implements MembersInjector
{
    /**
     * Stores the given value in the fragment's preferences field as is, with no null check.
     */
    public static void setPresenter(final SignupDeliveryFragment signupDeliveryFragment, final ShortcutsTask preferences) {
        signupDeliveryFragment.preferences = preferences;
    }
}
