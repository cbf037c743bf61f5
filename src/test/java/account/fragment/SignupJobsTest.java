package account.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.viewpager2.widget.ViewPager2;

import app.main.MainFragment;
import app.screens.SectionFragment;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryContainerFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliverySplashFragment;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.OnboardingActivity;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Shopper sign-up from the delivery tab: intro onboarding (pages, skip, done), then the sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class SignupJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /** The delivery tab's splash: continue starts the intro onboarding for request 133. */
  private ShadowActivity.IntentForResult openOnboarding() {
    app.signIn("test-token-customer").start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    MainFragment main = app.awaitTop(MainFragment.class);
    View[] button = new View[1];
    AppStart.await("delivery splash", () -> {
      SectionFragment tab = main.findChildOfClass(DeliveryContainerFragment.class);
      SectionFragment splash = tab == null ? null : tab.findChildOfClass(DeliverySplashFragment.class);
      return splash != null && splash.getView() != null && (button[0] = splash.getView().findViewById(R.id.delivery_splash_continue)) != null;
    });
    button[0].performClick();
    ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
    assertEquals(OnboardingActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(133, started.requestCode);
    return started;
  }

  @Test
  public void onboardingPagesThroughToTheShopperSignup() {
    ShadowActivity.IntentForResult started = openOnboarding();
    OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, started.intent).setup().get();
    AppStart.idle();
    ViewPager2 pager = onboarding.findViewById(R.id.onboarding_view_pager);
    TextView next = onboarding.findViewById(R.id.onboarding_button_continue);
    assertEquals(3, pager.getAdapter().getItemCount());
    next.performClick();
    next.performClick();
    assertEquals(2, pager.getCurrentItem());
    assertFalse(next.isEnabled());
    next.performClick();
    assertFalse(onboarding.isFinishing());
    shadowOf((VideoView) onboarding.findViewById(R.id.onboarding_video_view)).getOnCompletionListener().onCompletion(null);
    assertTrue(next.isEnabled());
    next.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
    shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(onboarding).getResultIntent());
    app.awaitTop(SignupDeliveryFragment.class);
  }

  @Test
  public void backOnTheFirstPageSkipsTheOnboarding() {
    OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, openOnboarding().intent).setup().get();
    onboarding.onBackPressed();
    assertTrue(onboarding.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(onboarding).getResultCode());
  }
}
