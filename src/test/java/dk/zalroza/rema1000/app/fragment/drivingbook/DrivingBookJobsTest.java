package dk.zalroza.rema1000.app.fragment.drivingbook;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryFragment;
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
}
