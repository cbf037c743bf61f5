/*
 * Static setters that fill the string provider, shortcuts task and session manager fields of a
 * SignupDeliveryDetailsFragment. Member injection calls them before the fragment uses those fields
 * in onViewCreated.
 */
package account.fragment;

import language.LanguageCenter;

import app.shortcuts.ShortcutsTask;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class SignupDeliveryDetailsMembersInjector implements MembersInjector {
    public static void injectStringProvider(SignupDeliveryDetailsFragment signupDeliveryDetailsFragment, LanguageCenter languageCenter) {
        signupDeliveryDetailsFragment.stringProvider = languageCenter;
    }

    public static void injectShortcutsTask(SignupDeliveryDetailsFragment signupDeliveryDetailsFragment, ShortcutsTask shortcutsTask) {
        signupDeliveryDetailsFragment.shortcutsTask = shortcutsTask;
    }

    /**
     * The session manager goes into the authRepository field, which supplies the user in
     * onViewCreated.
     */
    public static void injectAuthRepository(SignupDeliveryDetailsFragment signupDeliveryDetailsFragment, SessionManager sessionManager) {
        signupDeliveryDetailsFragment.authRepository = sessionManager;
    }
}
