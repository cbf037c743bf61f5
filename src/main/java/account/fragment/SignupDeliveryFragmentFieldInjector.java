package account.fragment;

import app.shortcuts.ShortcutsTask;

import dagger.MembersInjector;

public abstract class SignupDeliveryFragmentFieldInjector implements MembersInjector
{
    /**
     * Stores the given value in the fragment's shortcutsTask field as is, with no null check.
     */
    public static void setShortcutsTask(final SignupDeliveryFragment signupDeliveryFragment, final ShortcutsTask shortcutsTask) {
        signupDeliveryFragment.shortcutsTask = shortcutsTask;
    }
}
