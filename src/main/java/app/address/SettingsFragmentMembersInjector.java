package app.address;

import language.LanguageCenter;

import app.permission.PermissionLauncher;

import services.SessionManager;

import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

/**
 * Each method assigns one field directly. The names differ: the audit parameter fills
 * postNotificationsPermissionHandler and store fills userControl. Nothing is checked for null.
 */
public abstract class SettingsFragmentMembersInjector implements MembersInjector {
	public static void injectImageLoader(SettingsProfileFragment fragment, ImageLoader loader) {
		fragment.defaultImageLoader = loader;
	}

	public static void injectFormatter(SettingsProfileFragment fragment, LanguageCenter formatter) {
		fragment.languageCenter = formatter;
	}

	public static void injectTracker(SettingsProfileFragment fragment, PermissionLauncher audit) {
		fragment.postNotificationsPermissionHandler = audit;
	}

	public static void injectLoaderOptions(SettingsProfileFragment fragment, ImageLoader.Loader options) {
		fragment.relativeUrlImageLoader = options;
	}

	public static void injectSessionStore(SettingsProfileFragment fragment, SessionManager store) {
		fragment.userControl = store;
	}
}
