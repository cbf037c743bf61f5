/*
 * Static setters that Dagger members injection uses to fill the four @Inject fields of
 * SettingsConfigFragment. Each writes straight into a package-private field, so this class has to
 * stay in the fragment's package, and the setters must run before onViewCreated reads those
 * fields.
 */
package app.address;

import language.LanguageCenter;

import app.permission.PermissionLauncher;

import control.ComponentManagerHolder;
import services.SessionManager;
import dagger.MembersInjector;

public abstract class SettingsConfigMembersInjector implements MembersInjector {

    public static void injectStrings(SettingsConfigFragment fragment, LanguageCenter strings) {
        fragment.strings = strings;
    }

    public static void injectPermissions(
            SettingsConfigFragment fragment, PermissionLauncher permissions) {
        fragment.permissions = permissions;
    }

    public static void injectBelbeTorManager(
            SettingsConfigFragment fragment, ComponentManagerHolder belbeTorManager) {
        fragment.belbeTorManager = belbeTorManager;
    }

    public static void injectViewModel(
            SettingsConfigFragment fragment, SessionManager viewModel) {
        fragment.viewModel = viewModel;
    }
}
