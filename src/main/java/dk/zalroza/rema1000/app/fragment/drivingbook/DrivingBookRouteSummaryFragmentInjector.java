/*
 * Writes three dependencies into a DrivingBookRouteSummaryFragment. Each static method assigns its
 * argument to the same-named field of the given instance without checks, so the calls can come in
 * any order, and a null argument simply leaves that field null.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.DrivingBookControl;

import dagger.MembersInjector;

import support.SupportLauncher;

public abstract class DrivingBookRouteSummaryFragmentInjector implements MembersInjector {
  public static void injectDrivingBookControl(DrivingBookRouteSummaryFragment instance, DrivingBookControl drivingBookControl) {
    instance.drivingBookControl = drivingBookControl;
  }

  public static void injectLanguageCenter(DrivingBookRouteSummaryFragment instance, LanguageCenter languageCenter) {
    instance.languageCenter = languageCenter;
  }

  public static void injectSupportLauncher(DrivingBookRouteSummaryFragment instance,
      SupportLauncher supportLauncher) {
    instance.supportLauncher = supportLauncher;
  }
}
