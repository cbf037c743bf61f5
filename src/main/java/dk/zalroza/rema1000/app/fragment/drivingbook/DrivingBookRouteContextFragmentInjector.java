package dk.zalroza.rema1000.app.fragment.drivingbook;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.DrivingBookControl;

import support.SupportLauncher;

import services.SessionManager;

import dagger.MembersInjector;

/**
 * Static setters that write each dependency into a package-visible field of the fragment. Go by
 * the field assigned, not the parameter name.
 */
public abstract class DrivingBookRouteContextFragmentInjector
    implements MembersInjector {
  public static void injectControl(DrivingBookRouteContextFragment instance,
      DrivingBookControl control) {
    instance.drivingBookControl = control;
  }

  /**
   * Stores the LanguageCenter in the resources field.
   */
  public static void injectSupportService(DrivingBookRouteContextFragment instance,
      LanguageCenter supportService) {
    instance.resources = supportService;
  }

  /**
   * Stores the SupportLauncher in the navigator field.
   */
  public static void injectAnalytics(DrivingBookRouteContextFragment instance,
      SupportLauncher analytics) {
    instance.navigator = analytics;
  }

  public static void injectUserRepository(DrivingBookRouteContextFragment instance,
      SessionManager userRepository) {
    instance.userRepository = userRepository;
  }
}
