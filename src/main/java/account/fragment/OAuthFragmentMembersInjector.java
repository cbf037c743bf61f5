/*
 * Static setters that fill the fragment's notification permission launcher and session manager.
 * Member injection calls them, and they must run before onCreate uses notificationPermission.
 */
package account.fragment;

import dagger.MembersInjector;

import app.permission.PermissionLauncher;

import services.SessionManager;

public abstract class OAuthFragmentMembersInjector implements MembersInjector {
    public static void injectNotificationPermission(OAuthFragment oAuthFragment, PermissionLauncher permissionLauncher) {
        oAuthFragment.notificationPermission = permissionLauncher;
    }

    public static void injectAuthRepository(OAuthFragment oAuthFragment, SessionManager sessionManager) {
        oAuthFragment.authRepository = sessionManager;
    }
}
