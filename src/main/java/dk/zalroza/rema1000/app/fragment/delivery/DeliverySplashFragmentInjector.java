package dk.zalroza.rema1000.app.fragment.delivery;

import control.OnboardingControl;
import control.SessionManager;

import injection.FieldInjector;

/**
 * Static setters for the package-private fields read by the DeliverySignupHost getters.
 */
public abstract class DeliverySplashFragmentInjector implements FieldInjector {
  public static void injectTracker(DeliverySplashFragment instance, OnboardingControl tracker) {
    instance.tracker = tracker;
  }

  public static void injectUserControl(DeliverySplashFragment instance,
      SessionManager userControl) {
    instance.userControl = userControl;
  }
}
