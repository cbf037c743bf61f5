/*
 * Static setters that put the onboarding and session services into DeliverySplashFragment's
 * package-visible fields, which the DeliverySignupHost getters return.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import services.OnboardingControl;
import services.SessionManager;

import dagger.MembersInjector;

public abstract class DeliverySplashFragmentInjector implements MembersInjector {
  public static void injectTracker(DeliverySplashFragment instance, OnboardingControl tracker) {
    instance.tracker = tracker;
  }

  public static void injectUserControl(DeliverySplashFragment instance,
      SessionManager userControl) {
    instance.userControl = userControl;
  }
}
