/*
 * Static setters for the SettingsProfileFragment dependencies: two image loaders of different
 * types, a language center, a notification permission launcher and a session manager. Each takes
 * the fragment and one value, and a later call for the same field replaces the earlier value.
 */
package app.address;

import language.LanguageCenter;

import app.permission.PermissionLauncher;

import services.SessionManager;

import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

/**
 * Each method assigns one field directly. Nothing is checked for null.
 */
public abstract class SettingsFragmentMembersInjector implements MembersInjector {
	public static void injectDefaultImageLoader(SettingsProfileFragment fragment, ImageLoader defaultImageLoader) {
		fragment.defaultImageLoader = defaultImageLoader;
	}

	public static void injectLanguageCenter(SettingsProfileFragment fragment, LanguageCenter languageCenter) {
		fragment.languageCenter = languageCenter;
	}

	public static void injectPostNotificationsPermissionHandler(SettingsProfileFragment fragment, PermissionLauncher postNotificationsPermissionHandler) {
		fragment.postNotificationsPermissionHandler = postNotificationsPermissionHandler;
	}

	/**
	 * This is the ImageLoader.Loader type, separate from the ImageLoader set by
	 * injectDefaultImageLoader.
	 */
	public static void injectRelativeUrlImageLoader(SettingsProfileFragment fragment, ImageLoader.Loader relativeUrlImageLoader) {
		fragment.relativeUrlImageLoader = relativeUrlImageLoader;
	}

	public static void injectUserControl(SettingsProfileFragment fragment, SessionManager userControl) {
		fragment.userControl = userControl;
	}
}
