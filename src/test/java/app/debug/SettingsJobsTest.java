/*
 * Robolectric tests that drive the more tab and the screens it opens through the AppStart rule.
 * Each test signs in with a test token, starts the app, acts on views, and then checks the fake
 * server's tables or the device state that the action should change. moreTab and shopperSettings
 * build the starting screen, and user(index) reads one row of the server's users table, so most
 * assertions check the server side rather than the view. Screens load asynchronously, so each step
 * waits on a condition through AppStart.await. The debug test swaps in DebugBuild as the
 * application, so the app runs as debuggable.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import account.fragment.SignupDeliveryDetailsFragment;
import app.address.SettingsConfigFragment;
import app.address.SettingsPagerFragment;
import app.catalog2.CatalogsPagerFragment;
import app.screens.SectionFragment;
import app.ui.sponsorclub.SponsorClubCancelFragment;
import app.ui.sponsorclub.SponsorClubSearchFragment;
import app.velrevik.VelreVikFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.TestRemaApplication;
import java.time.Duration;
import dk.zalroza.rema1000.widget.ProfileInputField;
import java.net.HttpURLConnection;
import java.net.URL;
import newsletter.ui.NewslettersFragment;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The more tab and what it opens: settings (profile, notifications, sponsor club, MitID), newsletters, the debug screen, its screen view in analytics; home-screen shortcuts; the camera permission. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
  /**
   * A new harness for each test instance; its activity, controller, signIn and awaitTop are what
   * every test here works through.
   */
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    // Runs once for the whole class before any test, not once per test.
    AppStart.boot();
  }

  /**
   * The token picks the signed-in user: the shopper's changes are later read at users index 1, the
   * customer's at index 0. signIn must come before start, because the chain starts the app as that
   * user.
   */
  private View moreTab(String token) {
    app.signIn(token).start();
    return app.moreTab();
  }

  /** The shopper's settings tab (the second, which only shoppers have). */
  private View shopperSettings() {
    moreTab("test-token-shopper").findViewById(R.id.more_button_settings).performClick();
    // Blocks until the settings pager is the top fragment; clicking the settings button alone does
    // not guarantee it is attached yet.
    SettingsPagerFragment pager = app.awaitTop(SettingsPagerFragment.class);
    // false turns off smooth scrolling, so page 1 is selected at once and no scroll animation has
    // to finish first.
    pager.getView().<ViewPager2>findViewById(R.id.settings_pager).setCurrentItem(1, false);
    // A one-element array because the lambda can only capture effectively final locals; the
    // condition stores the found fragment there, and the wait ends only once the fragment and its
    // view both exist.
    SectionFragment[] config = new SectionFragment[1];
    AppStart.await("config tab", () -> (config[0] = pager.findChildOfClass(SettingsConfigFragment.class)) != null && config[0].getView() != null);
    return config[0].getView();
  }

  private static JsonObject user(int index) {
    // Returns the row at that index as a JsonObject; these tests read the customer at index 0 and
    // the shopper at index 1.
    return AppStart.server.table("users", true).get(index).getAsJsonObject();
  }

  /** The shopper's settings: notifications off, then a sponsor club found by its number (a short number is refused), joined, and cancelled. */
  @Test
  public void shopperChangesNotificationsAndSponsorClub() {
    View settings = shopperSettings();
    settings.<CompoundButton>findViewById(R.id.config_switch_notifications).setChecked(false);
    // Unchecking the switch must reach the server; the condition re-reads the shopper's row each
    // time, so it sees the update once it lands.
    AppStart.await("notifications off", () -> !user(1).get("acceptNotifications").getAsBoolean());

    settings.findViewById(R.id.config_sponsorclub).performClick();
    View search = app.awaitTop(SponsorClubSearchFragment.class).getView();
    EditText number = search.findViewById(R.id.sponsorclub_search_field);
    // A two-digit number is refused with a dialog; idle() runs queued main-thread work so the
    // dialog exists when it is checked, and it is dismissed before the four-digit retry.
    number.setText("56");
    search.findViewById(R.id.sponsorclub_button_search).performClick();
    AppStart.idle();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().dismiss();
    number.setText("5678");
    search.findViewById(R.id.sponsorclub_button_search).performClick();
    // The result group only becomes visible once the club lookup has returned.
    AppStart.await("club found", () -> search.findViewById(R.id.sponsorclub_group_result).getVisibility() == View.VISIBLE);
    assertEquals("Spejderne Nord", search.<TextView>findViewById(R.id.sponsorclub_name).getText().toString());
    search.findViewById(R.id.sponsorclub_button_confirm).performClick();
    // has() guards the get, because sponsor_club_id is missing from the row until the join is
    // stored; the join must set it to 2.
    AppStart.await("club joined", () -> user(1).has("sponsor_club_id") && user(1).get("sponsor_club_id").getAsInt() == 2);
    TextView chosen = settings.findViewById(R.id.config_choose_sponsorclub);
    AppStart.await("club shown", () -> chosen.getText().toString().contains("Spejderne Nord"));

    // With a club now set, the same row opens the cancel screen instead of the search. Leaving
    // removes the field from the row instead of zeroing it, which is what the last wait checks.
    settings.findViewById(R.id.config_sponsorclub).performClick();
    app.awaitTop(SponsorClubCancelFragment.class).getView().findViewById(R.id.sponsorclub_button_confirm).performClick();
    AppStart.await("club left", () -> !user(1).has("sponsor_club_id"));
  }

  /** The newsletters screen from the more tab: a toggle subscribes, toggling back unsubscribes. */
  @Test
  public void customerSubscribesToANewsletterAndBack() {
    // The customer token; the newsletters button is reached from the more tab without going
    // through settings.
    moreTab("test-token-customer").findViewById(R.id.more_button_newsletters).performClick();
    RecyclerView list = app.awaitTop(NewslettersFragment.class).getView().findViewById(R.id.newsletters_recycler_view);
    // A one-element array lets the polling lambda hand the found toggle back to the test.
    CompoundButton[] toggle = new CompoundButton[1];
    // Rows arrive after loading, so each check rescans the visible recycler children and takes the
    // toggle from the row whose name text matches.
    AppStart.await("newsletter rows", () -> {
      for (int i = 0; i < list.getChildCount(); i++) {
        TextView name = list.getChildAt(i).findViewById(R.id.cell_newsletter_name);
        if (name != null && name.getText().toString().equals("Opskrifter")) {
          toggle[0] = list.getChildAt(i).findViewById(R.id.cell_newsletter_toggle);
        }
      }
      return toggle[0] != null;
    });
    // The newsletter must start unsubscribed; otherwise the following toggle would unsubscribe
    // instead.
    assertFalse(toggle[0].isChecked());
    toggle[0].setChecked(true);
    // Checks the table's compact JSON text for newsletter_id 2. The match depends on Gson writing
    // no space after the colon, and unsubscribing must remove the entry entirely.
    AppStart.await("subscribed", () -> AppStart.server.table("newsletterSubscriptions", true).toString().contains("\"newsletter_id\":2"));
    toggle[0].setChecked(false);
    AppStart.await("unsubscribed", () -> !AppStart.server.table("newsletterSubscriptions", true).toString().contains("\"newsletter_id\":2"));
  }

  /** Opening the more tab is a screen view: AnalyticsHub hands it to its Firebase receiver. */
  @Test
  public void moreTabScreenViewReachesAnalytics() {
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
    // Counting the events already logged limits the search to events logged after this point, so
    // an earlier screen view cannot satisfy the check.
    int before = analytics.getLoggedEvents().size();
    moreTab("test-token-customer");
    // Matches an event named screen_view whose screen_name parameter is "Mere".
    AppStart.await("screen view", () -> analytics.getLoggedEvents().subList(before, analytics.getLoggedEvents().size()).stream()
        .anyMatch(e -> e.name.equals("screen_view") && "Mere".equals(e.params.getString("screen_name"))));
  }

  /** A shopper without a verified identity validates from settings: MitID in the browser, its redirect back into the app. */
  @Test
  public void shopperValidatesWithMitId() throws Exception {
    // A device without Chrome: the widget's custom-tabs service doesn't connect.
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    // Edits the shopper's row before the app starts: without dac7_identity and with
    // is_nemid_validated false, settings offer the validate button.
    JsonObject shopper = AppStart.server.table("users", false).get(1).getAsJsonObject();
    shopper.remove("dac7_identity");
    shopper.addProperty("is_nemid_validated", false);
    shopperSettings().findViewById(R.id.config_validation_details_validate).performClick();
    View details = app.awaitTop(SignupDeliveryDetailsFragment.class).getView();
    // The test turns the bank-account confirmation switch on before continuing to the MitID
    // widget.
    details.<CompoundButton>findViewById(R.id.delivery_signup_bankaccount_confirmation_switch).setChecked(true);
    details.findViewById(R.id.delivery_signup_continue).performClick();
    View widget = app.awaitTop(VelreVikFragment.class).getView();
    widget.findViewById(R.id.mitid_validation_start_validation_button).performClick();
    Intent[] browser = new Intent[1];
    // The widget's button starts an activity for the browser; the await keeps the first started
    // intent, whose data string is the MitID page URL.
    AppStart.await("MitID page", () -> (browser[0] = shadowOf(app.activity).getNextStartedActivity()) != null);
    HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getDataString()).openConnection();
    // With redirects off, the connection stops at the server's redirect, so its Location header
    // can be read; following the redirect would return the final response instead.
    page.setInstanceFollowRedirects(false);
    // Delivers the redirect target to the running activity as a VIEW intent, as a browser
    // returning to the app would.
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
    AppStart.await("validated", () -> widget.findViewById(R.id.mitid_success_group).getVisibility() == View.VISIBLE);
    // The validation must also be stored on the server, not only shown.
    assertTrue(user(1).get("is_nemid_validated").getAsBoolean());
  }

  /** At start the app publishes its home-screen shortcuts (jobs only for a shopper); a shortcut's intent opens its screen. */
  @Test
  public void startPublishesShortcutsThatOpenTheirScreens() {
    app.signIn("test-token-shopper").start();
    ShortcutManager shortcuts = app.activity.getSystemService(ShortcutManager.class);
    // show_jobs is published only for a shopper, so its presence shows the shopper's shortcut set
    // is complete; the offers shortcut is then taken directly, and get() throws if it is absent.
    AppStart.await("shortcuts", () -> shortcuts.getDynamicShortcuts().stream().anyMatch(s -> s.getId().equals("show_jobs")));
    ShortcutInfo offers = shortcuts.getDynamicShortcuts().stream().filter(s -> s.getId().equals("show_offers")).findFirst().get();
    // Feeding the shortcut's intent to the running activity must bring the catalogues pager to the
    // top.
    app.controller.newIntent(offers.getIntent());
    app.awaitTop(CatalogsPagerFragment.class);
  }

  /** The more tab's scanner asks for the camera; a refusal is answered with the camera rationale. */
  @Test
  public void scannerAsksForTheCameraAndExplainsARefusal() {
    // Makes the device report a camera before the scanner is opened.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
    moreTab("test-token-customer").findViewById(R.id.more_button_scanner).performClick();
    // Reads the last permission request the shadow recorded; the first requested permission must
    // be the camera.
    ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    // Answers the request with a denial, as the system permission dialog would.
    app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
    // Cycles the activity through pause and resume, as returning from the system dialog does, then
    // runs queued work before the latest dialog is read.
    app.controller.pause().resume();
    AppStart.idle();
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    // The dialog's message must equal the camera_permission_message string.
    assertEquals(app.activity.getString(R.string.camera_permission_message), message.getText().toString());
  }

  /** The customer's settings (the profile tab): an edited name is saved after the typing pause. */
  @Test
  public void customerEditsTheProfileName() {
    // The customer's pager opens on the profile tab, where the name field lives.
    moreTab("test-token-customer").findViewById(R.id.more_button_settings).performClick();
    View pager = app.awaitTop(SettingsPagerFragment.class).getView();
    // The field is looked up on each check, because it appears only once the pager has loaded the
    // profile, and the check also waits for the stored name to be filled in.
    ProfileInputField[] name = new ProfileInputField[1];
    AppStart.await("profile name", () -> (name[0] = pager.findViewById(R.id.register_input_field_name)) != null
        && name[0].getInput().toString().equals("Karen Kunde"));
    // Setting the text acts as typing; the save happens only after the typing pause, which is why
    // the next line waits on the server's row and asserts nothing at once.
    name[0].getEditText().setText("Karen Kundesen");
    AppStart.await("name saved", () -> user(0).get("name").getAsString().equals("Karen Kundesen"));
  }

  /** A debug build: the build marks the app debuggable. */
  public static class DebugBuild extends TestRemaApplication {
    @Override
    public void onCreate() {
      // The flag is set before super.onCreate, so startup code that checks whether the app is
      // debuggable already sees it.
      getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
      super.onCreate();
    }
  }

  /** Picks the environment from the debug screen's list (CUSTOM is the third: the test one isn't offered). */
  private static void pickCustom(View debug) {
    // Lets delayed main-looper work from the last second run before the selector is clicked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    debug.findViewById(R.id.debug_environment_select).performClick();
    AppStart.idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
    // Runs the work that the selection queues, such as the dialog it opens.
    AppStart.idle();
  }

  /** In a debug build the more tab opens the debug screen; CUSTOM needs a test host first, then is stored once confirmed. */
  @Test
  @Config(application = DebugBuild.class)
  public void debugScreenSwitchesToACustomHost() {
    moreTab("test-token-customer").findViewById(R.id.more_button_debug).performClick();
    // The debug screen is only reached from the more tab because the application is DebugBuild.
    View debug = app.awaitTop(DebugFragment.class).getView();
    // Picking CUSTOM with no test host entered shows a message dialog that mentions Custom instead
    // of the confirmation.
    pickCustom(debug);
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertTrue(message.getText().toString().contains("Custom"));
    ShadowDialog.getLatestDialog().dismiss();
    // With a host entered, the second pick offers a confirmation whose positive button stores the
    // choice.
    debug.<EditText>findViewById(R.id.debug_test_base_url).setText("http://localhost:9");
    pickCustom(debug);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Both values go to the default shared preferences, the environment under config_environment
    // and the host under config_custom_test_host.
    AppStart.await("CUSTOM stored", () -> "CUSTOM".equals(PreferenceManager.getDefaultSharedPreferences(app.activity).getString("config_environment", null)));
    assertEquals("http://localhost:9", PreferenceManager.getDefaultSharedPreferences(app.activity).getString("config_custom_test_host", null));
  }
}
