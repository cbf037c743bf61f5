/*
 * Splash screen for the delivery section. Its continue button starts the signup logic inherited
 * from DeliverySignupHost, and its video button opens a URL read from string resources.
 * DeliverySplashFragmentInjector fills the two service fields, and the host getters expose them to
 * the signup logic when a click arrives.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.os.Bundle;
import android.view.View;

import app.util2.IntentLauncher;
import clicks.ViewClicks;
import kotlin.Unit;
import resources.StringIds;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliverySplashBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import services.OnboardingControl;
import services.SessionManager;

public class DeliverySplashFragment extends HiltDeliveryBaseFragment<FragmentDeliverySplashBinding>
  implements SupportSection, DeliverySignupHost {
  /**
   * Read through getUserControl on each continue click, so it must be set before the view takes
   * input.
   */
  SessionManager userControl;
  OnboardingControl tracker;

  @Override protected Class<FragmentDeliverySplashBinding> getBindingClass() {
    return FragmentDeliverySplashBinding.class;
  }

  /**
   * Always false for this screen.
   */
  @Override public boolean isNavigable() {
    return false;
  }

  @Override public Analytics.Screen getScreen() {
    return Analytics.Screen.DELIVERY_SPLASH;
  }

  @Override public OnboardingControl getTracker() {
    return tracker;
  }

  @Override public SessionManager getUserControl() {
    return userControl;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    addContentMarginTopPadding(binding.deliverySplashScrollView);

    // Both click subscriptions are added to the shared disposables container instead of being held
    // in separate fields.
    disposables.add(ViewClicks.clicks(binding.deliverySplashContinue)
      .subscribe(this::onContinueClicked));

    disposables.add(ViewClicks.clicks(binding.deliverySplashVideo)
      .subscribe(this::onVideoClicked));
  }

  private void onContinueClicked(Unit click) {
    onSignupClicked();
  }

  private void onVideoClicked(Unit click) {
    // The video URL comes from a string resource, so changing the video needs no code change.
    IntentLauncher.playVideo(getContext(), getString(StringIds.deliverySplashVideoUrl));
  }

  @Override public VigoTheme.Type getComponentThemeType() {
    return VigoTheme.Type.DELIVERY;
  }
}
