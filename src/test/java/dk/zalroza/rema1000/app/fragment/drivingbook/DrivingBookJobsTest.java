/*
 * Robolectric tests that drive the shopper's app from an accepted or bought job into the
 * driving-book screens and check the results in the backend server's tables and request log. Each
 * test starts on a fresh backend through the delivery tests' setup. Each then reuses
 * DeliveryJobsTest's static helpers to sign in, seed the job's status and open it, and to click a
 * view once it is shown, waiting on each screen with app.awaitTop. The local helpers read the
 * first route's trips, collect shown views by id across a view tree, pick the first trip option
 * and drag the confirmation slider end to end. Seed changes to the server tables must come before
 * openOwnJob, which starts the app.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.delivery.notHome.DeliveryConfirmFragment;
import app.delivery.notHome.DeliveryNotHomeFragment;
import app.hilt.fragments.TextInputFragment;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobCompleteFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobsTest;
import dk.zalroza.rema1000.app.fragment.delivery.WifiFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shopper's driving book: a route's trips recorded as jobs start and end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DrivingBookJobsTest {
  /**
   * Per-test app harness; the tests reach the current activity through app.activity and the top
   * screen through app.top().
   */
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    // Boots the app once for the whole class, before the per-test rule runs.
    AppStart.boot();
  }

  @Before
  public void freshBackend() {
    // Reuses the delivery tests' reset: it stops the server and starts a new BackendServer on the
    // same port, so the address the app was given still reaches it. That method touches only the
    // static AppStart.server, so a throwaway instance is enough.
    new DeliveryJobsTest().freshBackend();
  }

  private static JsonArray trips() {
    // Looked up on every call, so each await below polls the trips as the backend holds them at
    // that moment.
    return AppStart.server.table("routes", true).get(0).getAsJsonObject().getAsJsonArray("trips");
  }

  /** Starting the accepted job hours before its delivery (warned, then Wi-Fi offered) opens the route's start, here from the shopper's other address. */
  @Test
  public void startingAJobEarlyStillStartsTheRouteFromTheAddressChosen() {
    // A copy of the second seeded address under id 9, marked not primary, gives the change-address
    // screen a second row to pick.
    JsonObject work = AppStart.server.table("addresses", false).get(1).getAsJsonObject().deepCopy();
    work.addProperty("id", 9);
    work.addProperty("street", "Vestergade 3");
    work.addProperty("is_primary", false);
    AppStart.server.table("addresses", false).add(work);
    AppStart.server.table("jobs", false).get(2).getAsJsonObject().getAsJsonObject("delivery") // due tomorrow: started early
        .addProperty("date", java.time.LocalDate.now().plusDays(1).toString());
    // Job 3 accepted, its items unpicked, opened on its first tab with the start-shopping button
    // clicked.
    DeliveryJobsTest.openOwnJob(app, "accepted", false, 0, R.id.job_details_btn_start_shopping_qr_cta);
    DeliveryJobsTest.click(app, R.id.premature_shopping_confirm);
    app.awaitTop(WifiFragment.class);
    // Closing the Wi-Fi offer without connecting leads on to the route's start.
    DeliveryJobsTest.click(app, R.id.context_button_close);
    app.awaitTop(DrivingBookRouteStartFragment.class);
    DeliveryJobsTest.click(app, R.id.trip_button_change_address);
    app.awaitTop(DrivingBookChangeAddressFragment.class);
    List<View> rows = new ArrayList<>();
    // Collects shown address views from the whole window, not just the top screen, and waits until
    // exactly two are found.
    AppStart.await("addresses", () -> withId(app.activity.getWindow().getDecorView(), R.id.cell_address, rows).size() == 2);
    ((View) rows.get(1).getParent()).performClick();
    DeliveryJobsTest.click(app, R.id.change_address_button_save);
    app.awaitTop(DrivingBookRouteStartFragment.class);
    chooseFirstTrip();
    app.awaitTop(DeliveryFragment.class);
    // The second trip is the one this start creates; the asserts below check its type and that it
    // begins at the chosen address.
    AppStart.await("trip from the address chosen", () -> trips().size() == 2);
    assertEquals("shopper_to_shop", trips().get(1).getAsJsonObject().get("trip_type").getAsString());
    assertTrue(trips().get(1).toString(), trips().get(1).getAsJsonObject().get("address_from").getAsString().startsWith("Vestergade 3"));
    assertEquals("started", AppStart.server.table("jobs", true).get(2).getAsJsonObject().get("status").getAsString());
  }

  private void chooseFirstTrip() {
    // findViewById returns the first trip_title in the tree, so clicking its parent picks the
    // first trip option.
    AppStart.await("trip options", () -> app.activity.findViewById(R.id.trip_title) != null && app.activity.findViewById(R.id.trip_title).isShown());
    ((View) app.activity.findViewById(R.id.trip_title).getParent()).performClick();
    DeliveryJobsTest.click(app, R.id.route_button_continue);
  }

  /** The delivery's confirmation slider buzzes only as the shopper drags it, not when the screen shows it. */
  @Test
  public void theConfirmSliderDoesNotBuzzUntilDragged() {
    // Job 3 bought with every item picked, opened on its first tab with the arrived button
    // clicked.
    DeliveryJobsTest.openOwnJob(app, "bought", true, 0, R.id.job_details_btn_arrived);
    app.awaitTop(DeliveryConfirmFragment.class);
    AppStart.await("slider", () -> app.activity.findViewById(R.id.confirm_delivery_slider).isShown());
    android.os.Vibrator vibrator = (android.os.Vibrator) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.VIBRATOR_SERVICE);
    // A reading of 0 means no vibration was requested while the screen came up with the slider.
    assertEquals(0, shadowOf(vibrator).getMilliseconds());
  }

  /** The bought job delivered: its completion, the route's end home, and the summary's note (an empty one is not sent). */
  @Test
  public void deliveringTheLastJobEndsTheRouteWithANote() {
    deliverToRouteSummary();
    AppStart.await("home trip", () -> trips().size() == 2 && "customer_to_shopper".equals(trips().get(1).getAsJsonObject().get("trip_type").getAsString()));
    // The empty note goes first. The request count below is 1, so only the "Parkering 20 kr" note
    // reaches the backend.
    for (String note : new String[] {"", "Parkering 20 kr"}) {
      DeliveryJobsTest.click(app, R.id.route_summary_button_note);
      app.awaitTop(TextInputFragment.class);
      ((EditText) app.activity.findViewById(R.id.text_input_edit_text)).setText(note);
      DeliveryJobsTest.click(app, R.id.text_input_btn_ok);
      app.awaitTop(DrivingBookRouteSummaryFragment.class);
    }
    AppStart.await("note", () -> trips().toString().contains("Parkering 20 kr"));
    // Exactly one trip PUT over both notes proves the empty note sent nothing.
    assertEquals(1, AppStart.server.requests().stream().filter(r -> r.startsWith("PUT /api/v3/users/2/routes/1/trips/")).count());
  }

  /** Delivers the bought job by the confirmation slider and ends the route with its first trip home. */
  private void deliverToRouteSummary() {
    // Order matters: the slider must be shown before the drag, and the completion screen's
    // continue leads to the route's end.
    DeliveryJobsTest.openOwnJob(app, "bought", true, 0, R.id.job_details_btn_arrived);
    app.awaitTop(DeliveryConfirmFragment.class);
    AppStart.await("slider", () -> app.activity.findViewById(R.id.confirm_delivery_slider).isShown());
    slide(app.activity.findViewById(R.id.confirm_delivery_slider));
    app.awaitTop(DeliveryJobCompleteFragment.class);
    DeliveryJobsTest.click(app, R.id.animated_notification_continue);
    app.awaitTop(DrivingBookRouteEndFragment.class);
    chooseFirstTrip();
    app.awaitTop(DrivingBookRouteSummaryFragment.class);
  }

  /** The summary's note input left untouched: its close button and back both return to the summary. */
  @Test
  public void anUntouchedNoteInputIsLeftByCloseAndBack() {
    deliverToRouteSummary();
    DeliveryJobsTest.click(app, R.id.route_summary_button_note);
    app.awaitTop(TextInputFragment.class);
    // First exit by the close button, then by the system back, with the input untouched each time.
    DeliveryJobsTest.click(app, R.id.context_button_close);
    app.awaitTop(DrivingBookRouteSummaryFragment.class);
    DeliveryJobsTest.click(app, R.id.route_summary_button_note);
    app.awaitTop(TextInputFragment.class);
    app.activity.onBackPressed();
    app.awaitTop(DrivingBookRouteSummaryFragment.class);
  }

  /** The customer is not home: the delivery is left only with a photo of where it was put. */
  @Test
  public void aCustomerNotHomeGetsTheDeliveryWithAPhoto() {
    // With the camera permission granted, the photo button goes straight to the capture intent.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    DeliveryJobsTest.openOwnJob(app, "bought", true, 0, R.id.job_details_btn_arrived);
    DeliveryJobsTest.click(app, R.id.confirm_delivery_button_not_home);
    app.awaitTop(DeliveryNotHomeFragment.class);
    // Continue stays disabled until a photo is taken.
    assertFalse(app.activity.findViewById(R.id.not_home_button_continue).isEnabled());
    DeliveryJobsTest.click(app, R.id.not_home_button_photo);
    AppStart.idle();
    Intent camera = shadowOf(app.activity).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // Returns RESULT_OK with an empty intent to the capture request, as a finished camera would.
    shadowOf(app.activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
    AppStart.await("continue", () -> app.activity.findViewById(R.id.not_home_button_continue).isEnabled());
    DeliveryJobsTest.click(app, R.id.not_home_button_continue);
    app.awaitTop(DeliveryJobCompleteFragment.class);
    // The delivery record is read from the job's job_delivery object; it must say
    // customer_not_home and carry a non-null photo URL.
    JsonObject delivery = AppStart.server.table("jobs", true).get(2).getAsJsonObject().getAsJsonObject("job_delivery");
    assertEquals("customer_not_home", delivery.get("type").getAsString());
    assertTrue(delivery.has("photo_url") && !delivery.get("photo_url").isJsonNull());
  }

  /** The driving book's introduction from the settings: its last page needs a choice before Next; opting out is saved. */
  @Test
  public void theOnboardingAsksWhetherToKeepTheDrivingBook() {
    DeliveryJobsTest.shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    AppStart.await("account tab", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(2).select();
    DeliveryJobsTest.click(app, R.id.account_settings_btn);
    DeliveryJobsTest.click(app, R.id.config_button_info_driving_book);
    app.awaitTop(DrivingBookOnboardingFragment.class);
    ViewPager2 pages = app.activity.findViewById(R.id.onboarding_view_pager);
    // Three Next clicks from page 0: the first two reach pages 1 and 2, and the third, with no
    // choice made, stays on page 2.
    for (int page = 1; page <= 3; page++) {
      DeliveryJobsTest.click(app, R.id.onboarding_button_next);
      AppStart.idle();
    }
    assertEquals(2, pages.getCurrentItem());
    assertTrue(app.top() instanceof DrivingBookOnboardingFragment);
    List<View> titles = new ArrayList<>();
    // Collects only inside the pager, waiting for the last page's two choice cards.
    AppStart.await("choices", () -> withId(pages, R.id.cell_title, titles).size() == 2);
    ((View) titles.get(1).getParent()).performClick(); // the second card: no
    DeliveryJobsTest.click(app, R.id.onboarding_button_next);
    // Users row 1 is the shopper whose flag the opt-out turns false.
    AppStart.await("opted out", () -> !AppStart.server.table("users", true).get(1).getAsJsonObject().get("is_driving_book_enabled").getAsBoolean());
  }

  private static List<View> withId(View view, int id, List<View> out) {
    // isShown also requires every ancestor to be visible, so views on hidden pages or screens are
    // skipped.
    if (view.getId() == id && view.isShown()) {
      out.add(view);
    }
    // Depth-first walk; the instanceof check in the loop condition ends the descent at views that
    // are not groups.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      withId(((ViewGroup) view).getChildAt(i), id, out);
    }
    return out;
  }

  /** Drags the slider's thumb to its end, as the shopper's finger does. */
  static void slide(dk.zalroza.rema1000.widget.SliderView slider) {
    View thumb = slider.getThumbView();
    // Starts at the thumb's centre, e.g. a thumb at x 10 with width 40 gives x 30.
    float x = thumb.getX() + thumb.getWidth() / 2f, y = thumb.getY() + thumb.getHeight() / 2f;
    long t = android.os.SystemClock.uptimeMillis();
    for (int a : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
      // DOWN at the centre, then MOVE and UP one full slider width to the right, past the track's
      // end, all stamped with the same time t.
      slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, a, a == android.view.MotionEvent.ACTION_DOWN ? x : x + slider.getWidth(), y, 0));
    }
  }
}
