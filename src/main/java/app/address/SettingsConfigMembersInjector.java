package app.address;

import app.language.LanguageCenter;

import app.permission.PermissionLauncher;

import app.session.BelbeTorManager;
import app.session.SessionManager;

/**
 * Assigns the fragment fields directly, so those fields cannot be private. viewModel must be set
 * before onViewCreated, which uses it.
 */
public abstract class SettingsConfigMembersInjector implements r4.b_2 {

    public static void injectStrings(SettingsConfigFragment fragment, LanguageCenter strings) {
        fragment.strings = strings;
    }

    public static void injectPermissions(
            SettingsConfigFragment fragment, PermissionLauncher permissions) {
        fragment.permissions = permissions;
    }

    public static void injectBelbeTorManager(
            SettingsConfigFragment fragment, BelbeTorManager belbeTorManager) {
        fragment.belbeTorManager = belbeTorManager;
    }

    public static void injectViewModel(
            SettingsConfigFragment fragment, SessionManager viewModel) {
        fragment.viewModel = viewModel;
    }
}
