/*
 * Mixin for fragments with a delivery signup action. A click is run with a Context: a logged-in
 * user is shown onboarding, and anyone else gets a delivered result that switches navigation to
 * LoginMainFragment. Implementers supply the session and onboarding services.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import account.fragment.LoginMainFragment;

import android.content.Context;

import dk.zalroza.rema1000.app.fragment.transition.ResultProvider;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;

import view.ContextAware;

import services.OnboardingControl;
import services.SessionManager;

public interface DeliverySignupHost extends ResultProvider, ContextAware {
  SessionManager getUserControl();
  OnboardingControl getTracker();

  default void onSignupClicked() {
    withContext(this::startDeliverySignup);
  }

  private void startDeliverySignup(Context context) {
    // The onboarding label, the number and the null argument are fixed values.
    if (getUserControl().isLoggedIn()) {
      getTracker().showOnboarding(
        context,
        "Onboarding Delivery Signup",
        133,
        null
      );
    }
    else {
      deliverResult(DeliverySignupHost::openSignupPage);
    }
  }

  private static void openSignupPage(NavigationController navigator) {
    navigator.createSwitchTransition(LoginMainFragment.class);
  }
}
