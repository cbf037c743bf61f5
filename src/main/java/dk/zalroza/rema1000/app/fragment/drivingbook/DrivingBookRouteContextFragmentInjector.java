/*
 * Sets the four dependencies of a DrivingBookRouteContextFragment (trip control, language
 * resources, support launcher and session manager) by writing each one straight into the
 * instance's package-visible field. Each static method handles exactly one field, so callers can
 * invoke them in any order and without an instance of this class.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.DrivingBookControl;

import support.SupportLauncher;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class DrivingBookRouteContextFragmentInjector
    implements MembersInjector {
  public static void injectDrivingBookControl(DrivingBookRouteContextFragment instance,
      DrivingBookControl drivingBookControl) {
    instance.drivingBookControl = drivingBookControl;
  }

  public static void injectResources(DrivingBookRouteContextFragment instance,
      LanguageCenter resources) {
    instance.resources = resources;
  }

  public static void injectNavigator(DrivingBookRouteContextFragment instance,
      SupportLauncher navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserRepository(DrivingBookRouteContextFragment instance,
      SessionManager userRepository) {
    instance.userRepository = userRepository;
  }
}
