package dk.zalroza.rema1000.app.fragment.drivingbook;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import app.delivery.notHome.DeliveryConfirmFragment;
import app.hilt.fragments.TextInputFragment;
import com.google.gson.JsonArray;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobCompleteFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobsTest;
import dk.zalroza.rema1000.app.fragment.delivery.WifiFragment;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shopper's driving book: a route's trips recorded as jobs start and end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DrivingBookJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  private static JsonArray trips() {
    return AppStart.server.table("routes", true).get(0).getAsJsonObject().getAsJsonArray("trips");
  }

  /** Starting the accepted job hours before its delivery (warned, then Wi-Fi offered) opens the route's start. */
  @Test
  public void startingAJobEarlyStillStartsTheRouteFromHome() {
    DeliveryJobsTest.openOwnJob(app, "accepted", false, 0, R.id.job_details_btn_start_shopping_qr_cta);
    DeliveryJobsTest.click(app, R.id.premature_shopping_confirm);
    app.awaitTop(WifiFragment.class);
    DeliveryJobsTest.click(app, R.id.context_button_close);
    app.awaitTop(DrivingBookRouteStartFragment.class);
    AppStart.await("trip options", () -> app.activity.findViewById(R.id.trip_title) != null && app.activity.findViewById(R.id.trip_title).isShown());
    ((View) app.activity.findViewById(R.id.trip_title).getParent()).performClick();
    DeliveryJobsTest.click(app, R.id.route_button_continue);
    app.awaitTop(DeliveryFragment.class);
    AppStart.await("trip from home", () -> trips().size() == 2);
    assertEquals("shopper_to_shop", trips().get(1).getAsJsonObject().get("trip_type").getAsString());
    assertEquals("started", AppStart.server.table("jobs", true).get(2).getAsJsonObject().get("status").getAsString());
  }

  private void chooseFirstTrip() {
    AppStart.await("trip options", () -> app.activity.findViewById(R.id.trip_title) != null && app.activity.findViewById(R.id.trip_title).isShown());
    ((View) app.activity.findViewById(R.id.trip_title).getParent()).performClick();
    DeliveryJobsTest.click(app, R.id.route_button_continue);
  }

  /** The bought job delivered: its completion, the route's end home, and the summary's note (an empty one is not sent). */
  @Test
  public void deliveringTheLastJobEndsTheRouteWithANote() {
    DeliveryJobsTest.openOwnJob(app, "bought", true, 0, R.id.job_details_btn_arrived);
    app.awaitTop(DeliveryConfirmFragment.class);
    AppStart.await("slider", () -> app.activity.findViewById(R.id.confirm_delivery_slider).isShown());
    slide(app.activity.findViewById(R.id.confirm_delivery_slider));
    app.awaitTop(DeliveryJobCompleteFragment.class);
    DeliveryJobsTest.click(app, R.id.animated_notification_continue);
    app.awaitTop(DrivingBookRouteEndFragment.class);
    chooseFirstTrip();
    app.awaitTop(DrivingBookRouteSummaryFragment.class);
    AppStart.await("home trip", () -> trips().size() == 2 && "customer_to_shopper".equals(trips().get(1).getAsJsonObject().get("trip_type").getAsString()));
    for (String note : new String[] {"", "Parkering 20 kr"}) {
      DeliveryJobsTest.click(app, R.id.route_summary_button_note);
      app.awaitTop(TextInputFragment.class);
      ((EditText) app.activity.findViewById(R.id.text_input_edit_text)).setText(note);
      DeliveryJobsTest.click(app, R.id.text_input_btn_ok);
      app.awaitTop(DrivingBookRouteSummaryFragment.class);
    }
    AppStart.await("note", () -> trips().toString().contains("Parkering 20 kr"));
    assertEquals(1, AppStart.server.requests().stream().filter(r -> r.startsWith("PUT /api/v3/users/2/routes/1/trips/")).count());
  }

  /** Drags the slider's thumb to its end, as the shopper's finger does. */
  static void slide(dk.zalroza.rema1000.widget.SliderView slider) {
    View thumb = slider.getThumbView();
    float x = thumb.getX() + thumb.getWidth() / 2f, y = thumb.getY() + thumb.getHeight() / 2f;
    long t = android.os.SystemClock.uptimeMillis();
    for (int a : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
      slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, a, a == android.view.MotionEvent.ACTION_DOWN ? x : x + slider.getWidth(), y, 0));
    }
  }
}
