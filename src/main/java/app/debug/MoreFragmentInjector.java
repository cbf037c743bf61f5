/*
 * Assigns MoreFragment's eight injected fields, one per static setter, each writing the
 * package-private field directly with no checks, so a null dependency is stored as given. The
 * class has no instance members and stays abstract, so it is reached through these static calls.
 * config and session are read in MoreFragment.onViewCreated, so their setters must have run by
 * then.
 */
package app.debug;

import language.LanguageCenter;

import android.content.SharedPreferences;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.view.image.ImageLoader;

import repository.ContactInfoRepository;
import services.SessionManager;

import dagger.MembersInjector;

import app.permission.PermissionManager;

import support.SupportLauncher;

public abstract class MoreFragmentInjector implements MembersInjector {

  public static void setConfig(MoreFragment instance, RemaConfig config) {
    instance.config = config;
  }

  public static void setImageLoader(MoreFragment instance, ImageLoader.Loader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void setRepository(MoreFragment instance, ContactInfoRepository repository) {
    instance.repository = repository;
  }

  public static void setStringResolver(MoreFragment instance, LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }

  public static void setPermissionHelper(MoreFragment instance, PermissionManager permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void setPreferences(MoreFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setSupportHelper(MoreFragment instance, SupportLauncher supportHelper) {
    instance.supportHelper = supportHelper;
  }

  public static void setSession(MoreFragment instance, SessionManager session) {
    instance.session = session;
  }
}
