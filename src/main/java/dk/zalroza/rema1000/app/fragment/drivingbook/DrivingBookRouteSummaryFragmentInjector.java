package dk.zalroza.rema1000.app.fragment.drivingbook;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.DrivingBookControl;

import dagger.MembersInjector;

import support.SupportLauncher;

/**
 * Static setters assign the fragment's fields directly, so those fields must stay non-private.
 */
public abstract class DrivingBookRouteSummaryFragmentInjector implements MembersInjector {
  public static void injectControl(DrivingBookRouteSummaryFragment instance, DrivingBookControl c) {
    instance.drivingBookControl = c;
  }

  public static void injectTracker(DrivingBookRouteSummaryFragment instance, LanguageCenter tracker) {
    instance.languageCenter = tracker;
  }

  public static void injectNavigator(DrivingBookRouteSummaryFragment instance,
      SupportLauncher navigator) {
    instance.supportLauncher = navigator;
  }
}
