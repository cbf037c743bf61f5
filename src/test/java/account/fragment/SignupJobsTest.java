/*
 * Robolectric tests of sign-up flows that run the app against AppStart's test server and check the
 * results in its tables. The flows are the delivery tab's intro onboarding and the customer form
 * with address search and terms. They also include the e-mail web sign-in from the more tab, a
 * sign-in that requires a newer user agreement, read-only terms, and shopper sign-up with a
 * gallery photo. Some tests edit server rows before starting the app. Activities started for
 * result are built by hand from the recorded intent, and their results are passed back to the main
 * activity.
 */
package account.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import android.webkit.WebView;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.hilt.fragments.ImageInputFragment;
import app.main.MainFragment;
import com.adjust.sdk.Adjust;
import app.screens.SectionFragment;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryContainerFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliverySplashFragment;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.OnboardingActivity;
import dk.zalroza.rema1000.app.activity.UserAgreementActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import dk.zalroza.rema1000.widget.ProfileInputField;
import dk.zalroza.rema1000.widget.SearchBarWidget;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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
    // The start intent carries the show-jobs action, after which the test expects the delivery
    // tab's splash.
    app.signIn("test-token-customer").start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    MainFragment main = app.awaitTop(MainFragment.class);
    // A one-element array lets the lambda hand the found button out, since a lambda may capture
    // only effectively final locals.
    View[] button = new View[1];
    AppStart.await("delivery splash", () -> {
      SectionFragment tab = main.findChildOfClass(DeliveryContainerFragment.class);
      SectionFragment splash = tab == null ? null : tab.findChildOfClass(DeliverySplashFragment.class);
      // Polling continues until the container, its splash child, the splash view and the continue
      // button all exist; the assignment inside the condition stores the button.
      return splash != null && splash.getView() != null && (button[0] = splash.getView().findViewById(R.id.delivery_splash_continue)) != null;
    });
    button[0].performClick();
    // The started intent must target OnboardingActivity with request code 133, and the helper
    // returns it so callers can build that activity.
    ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
    assertEquals(OnboardingActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(133, started.requestCode);
    return started;
  }

  @Test
  public void onboardingPagesThroughToTheShopperSignup() {
    ShadowActivity.IntentForResult started = openOnboarding();
    // Robolectric only records started activities, so the onboarding activity is built here from
    // the recorded intent.
    OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, started.intent).setup().get();
    // Pending work is allowed to settle before the pager is read.
    AppStart.idle();
    ViewPager2 pager = onboarding.findViewById(R.id.onboarding_view_pager);
    TextView next = onboarding.findViewById(R.id.onboarding_button_continue);
    assertEquals(3, pager.getAdapter().getItemCount());
    // Two taps move from page 0 to page 2. On that last page, continue stays disabled and a tap
    // does not finish the activity.
    next.performClick();
    next.performClick();
    assertEquals(2, pager.getCurrentItem());
    assertFalse(next.isEnabled());
    next.performClick();
    assertFalse(onboarding.isFinishing());
    // Firing the video's completion listener is what enables continue, and the next tap finishes
    // with RESULT_OK.
    shadowOf((VideoView) onboarding.findViewById(R.id.onboarding_video_view)).getOnCompletionListener().onCompletion(null);
    assertTrue(next.isEnabled());
    next.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
    // The onboarding result is passed back to the main activity by hand, which must then show the
    // shopper sign-up form.
    shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(onboarding).getResultIntent());
    app.awaitTop(SignupDeliveryFragment.class);
  }

  @Test
  public void backOnTheFirstPageSkipsTheOnboarding() {
    OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, openOnboarding().intent).setup().get();
    // Back on page 0 finishes the activity with RESULT_CANCELED instead of paging backwards.
    onboarding.onBackPressed();
    assertTrue(onboarding.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(onboarding).getResultCode());
  }

  /**
   * Returns the first child row that has a suggestion text line, or null while none is laid out,
   * which keeps the caller's await polling.
   */
  private static View firstSuggestion(RecyclerView list) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i).findViewById(R.id.search_suggestion_line1) != null) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /** A new customer (no terms accepted yet) signs up: an empty name is refused; the address comes from the search. */
  @Test
  public void customerSignsUpWithAddressSearchAndTerms() {
    // Before start, the third user's accepted agreement version is set to 0 and the third address
    // row is removed.
    AppStart.server.table("users", false).get(2).getAsJsonObject().addProperty("accepted_user_agreement_version", 0);
    AppStart.server.table("addresses", false).remove(2);
    app.signIn("test-token-other").start();
    app.activity.getNavigator2().navigateTo(SignupCustomerFragment.class);
    View form = app.awaitTop(SignupCustomerFragment.class).getView();
    ProfileInputField name = form.findViewById(R.id.register_input_field_name);
    // An empty name makes the unavailable-continue button show a dialog whose message must match
    // the field's own error text.
    name.setInput("");
    form.findViewById(R.id.btn_continue_unavailable).performClick();
    AppStart.idle();
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(name.getCurrentError(), message.getText().toString());
    ShadowDialog.getLatestDialog().dismiss();
    name.setInput("Anne Andersen");

    form.<ProfileInputField>findViewById(R.id.register_input_field_address).getEditText().performClick();
    View search = app.awaitTop(AddressSearchFragment.class).getView();
    search.<SearchBarWidget>findViewById(R.id.search_suggestions_search_bar).setText("Istedgade");
    RecyclerView rows = search.findViewById(R.id.search_suggestions_recycler_view);
    // Two rounds of suggestions are clicked before the form receives a full address with house
    // number and postcode. Each round waits for a row to appear.
    for (int step = 0; step < 2; step++) {
      View[] row = new View[1];
      AppStart.await("suggestion " + step, () -> (row[0] = firstSuggestion(rows)) != null);
      row[0].performClick();
    }
    // The form's view is looked up again after returning from the search instead of reusing the
    // old reference.
    form = app.awaitTop(SignupCustomerFragment.class).getView();
    assertEquals("Istedgade 33\n1650 København V", form.<ProfileInputField>findViewById(R.id.register_input_field_address).getInput().toString());

    form.findViewById(R.id.btn_continue).performClick();
    View terms = app.awaitTop(TermsFragment.class).getView();
    // All four terms switches are turned on before accepting.
    for (int id : new int[] {R.id.terms_personal_data_policy, R.id.terms_trade, R.id.terms_house_rules, R.id.terms_cookie_policy}) {
      terms.findViewById(id).<CompoundButton>findViewById(R.id.terms_view_switch).setChecked(true);
    }
    terms.findViewById(R.id.terms_button_accept).performClick();
    // Polls until both the new name and the new address reach the server; the user's accepted
    // agreement version must then be 3.
    AppStart.await("signed up", () -> AppStart.server.table("users", true).get(2).toString().contains("Anne Andersen")
        && AppStart.server.table("addresses", true).toString().contains("Istedgade 33"));
    assertTrue(AppStart.server.table("users", true).get(2).toString().contains("\"accepted_user_agreement_version\":3"));
  }

  /** From the more tab: the e-mail log-in's web sign-in opens the sign-up form, filled from the account; continuing ends on the home tabs. */
  @Test
  public void customerSignupFromTheMoreTabEndsOnTheHomeTabs() throws Exception {
    // The server's sign-in answers as user 1 here.
    AppStart.server.signInAs(1);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    app.start();
    app.moreTab().findViewById(R.id.more_button_login).performClick();
    app.awaitTop(LoginMainFragment.class).getView().findViewById(R.id.login_main_btn_register_email).performClick();
    WebView web = app.awaitTop(OAuthFragment.class).getView().findViewById(R.id.oauth_web_view);
    // This is the same redirect capture as in the first test but without checking the status;
    // getHeaderField makes the request itself.
    HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
    signIn.setInstanceFollowRedirects(false);
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn.getHeaderField("Location"));
    app.awaitTop(SignupCustomerFragment.class).getView().findViewById(R.id.btn_continue).performClick();
    app.awaitTop(MainFragment.class);
  }

  /** The more tab's terms are for reading: the terms show without their accept switches. */
  @Test
  public void termsFromTheMoreTabShowNoSwitches() {
    app.start();
    app.moreTab().findViewById(R.id.more_button_terms).performClick();
    View trade = app.awaitTop(TermsFragment.class).getView().findViewById(R.id.terms_trade);
    // The test waits until the terms are shown first, so a hidden switch really means hidden and
    // not a screen still being laid out.
    AppStart.await("terms shown", trade::isShown);
    assertFalse(trade.findViewById(R.id.terms_view_switch).isShown());
  }

  /** Signing in with a user agreement not yet accepted: the web sign-in opens UserAgreementActivity; a required switch off shows the terms-required message, accepting all saves it. */
  @Test
  public void signInAsksForTheNewUserAgreement() throws Exception {
    // The second user row's accepted version is set to 2 and sign-in answers as user 2; after
    // acceptance the row must read 3.
    AppStart.server.table("users", false).get(1).getAsJsonObject().addProperty("accepted_user_agreement_version", 2);
    AppStart.server.signInAs(2);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    app.start();
    // Opens the web sign-in directly instead of going through the more tab.
    app.activity.getNavigator2().navigateTo(OAuthFragment.class);
    WebView web = app.awaitTop(OAuthFragment.class).getView().findViewById(R.id.oauth_web_view);
    HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
    signIn.setInstanceFollowRedirects(false);
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn.getHeaderField("Location"));
    ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
    // Polls until the main activity has started an activity for result, then checks that it is the
    // user agreement.
    AppStart.await("user agreement", () -> (started[0] = shadowOf(app.activity).getNextStartedActivityForResult()) != null);
    assertEquals(UserAgreementActivity.class.getName(), started[0].intent.getComponent().getClassName());

    UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, started[0].intent).setup().get();
    // Only three of the four switches are turned on; with the trade terms still off, accept must
    // show the required-terms message and keep the activity open.
    for (int id : new int[] {R.id.terms_personal_data_policy, R.id.terms_house_rules, R.id.terms_cookie_policy}) {
      agreement.findViewById(id).<CompoundButton>findViewById(R.id.terms_view_switch).setChecked(true);
    }
    agreement.findViewById(R.id.terms_button_accept).performClick();
    AppStart.idle();
    assertEquals(agreement.getString(R.string.termsRequiredMessage), ShadowDialog.getLatestDialog().<TextView>findViewById(android.R.id.message).getText().toString());
    assertFalse("the trade terms are still required", agreement.isFinishing());
    ShadowDialog.getLatestDialog().dismiss();
    agreement.findViewById(R.id.terms_trade).<CompoundButton>findViewById(R.id.terms_view_switch).setChecked(true);
    agreement.findViewById(R.id.terms_button_accept).performClick();
    AppStart.await("agreement saved", () -> agreement.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
    assertTrue(AppStart.server.table("users", true).get(1).toString().contains("\"accepted_user_agreement_version\":3"));
    // The RESULT_OK is passed back with no data, and the app must then show the main screen.
    shadowOf(app.activity).receiveResult(started[0].intent, Activity.RESULT_OK, null);
    app.awaitTop(MainFragment.class);
  }

  /** A customer signs up as a shopper (after the onboarding): a photo from the gallery; the user becomes a shopper, which analytics hands to Adjust. */
  @Test
  public void customerSignsUpAsShopperWithAGalleryPhoto() throws Exception {
    // An 8x8 PNG is written to a temporary file to be returned as the gallery pick.
    File photo = File.createTempFile("photo", ".png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ResolveInfo gallery = new ResolveInfo();
    gallery.activityInfo = new ActivityInfo();
    gallery.activityInfo.packageName = "gallery";
    gallery.activityInfo.name = "Gallery";
    // Registers an activity that resolves GET_CONTENT for images, so the gallery option has a
    // picker to start.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
    app.signIn("test-token-customer").start();
    app.activity.getNavigator2().navigateTo(SignupDeliveryFragment.class);
    app.awaitTop(SignupDeliveryFragment.class).getView().findViewById(R.id.register_image).performClick();
    app.awaitTop(ImageInputFragment.class).getView().findViewById(R.id.image_input_button_gallery).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(app.activity).getNextStartedActivityForResult();
    // Answers the picker request with the photo file's URI as the data.
    shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    app.awaitTop(SignupDeliveryFragment.class).getView().findViewById(R.id.btn_continue).performClick();
    // The test waits for three things: an uploaded photo for user 1, the first user row flagged as
    // a shopper, and the shopper sign-up event token in the analytics library's tracked events.
    AppStart.await("photo", () -> AppStart.server.table("photos", true).toString().contains("\"user_id\":1"));
    AppStart.await("shopper", () -> AppStart.server.table("users", true).get(0).toString().contains("\"is_delivery\":true"));
    AppStart.await("shopper sign-up in analytics", () -> Adjust.getTrackedEvents().contains("SIGNUP_SHOPPER_EVENT_TOKEN"));
    AppStart.server.table("users", false).get(0).getAsJsonObject().addProperty("is_delivery", false); // the other tests' customer
  }
}
