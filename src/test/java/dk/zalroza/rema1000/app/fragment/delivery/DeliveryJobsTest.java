package dk.zalroza.rema1000.app.fragment.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.ScannerScreen;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.cell.JobCell;
import dk.zalroza.rema1000.view.scanner.ScannerPresenter;
import java.lang.reflect.Field;
import java.util.stream.StreamSupport;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/** The shopper's delivery tab: available jobs, taking one (details, accept), and picking a started job by scanning. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeliveryJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /**
   * The shopper, with location granted and on (the tab shows the jobs only then), near the seeded stores. By car: the
   * stand-in's jobs carry no sort_type, and only the car filter shows every job.
   */
  public static void shopperWithLocation(AppStart app) {
    app.signIn("test-token-shopper");
    AppStart.server.table("users", false).get(1).getAsJsonObject().addProperty("transport_method", "car");
    Application context = RuntimeEnvironment.getApplication();
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(56.1508);
    here.setLongitude(10.2039);
    locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
  }

  public static JobCell firstJobCell(AppStart app) {
    shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    JobCell[] cell = new JobCell[1];
    AppStart.await("a job cell", () -> {
      return (cell[0] = cellIn(app.activity.findViewById(R.id.available_jobs_recycler_view))) != null;
    });
    return cell[0];
  }

  private static JobCell cellIn(RecyclerView list) {
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      if (list.getChildAt(i) instanceof JobCell) {
        return (JobCell) list.getChildAt(i);
      }
    }
    return null;
  }

  /** Jobs the seeded shopper (user 2) holds; the seed gives two. */
  public static long shopperJobs() {
    return StreamSupport.stream(AppStart.server.table("jobs", true).spliterator(), false)
        .filter(j -> j.getAsJsonObject().has("delivery_guy_id") && j.getAsJsonObject().get("delivery_guy_id").getAsInt() == 2).count();
  }

  /** From the jobs shortcut through the first job's details to the accept screen, as the shopper takes a job. */
  public static void openAcceptScreen(AppStart app) {
    firstJobCell(app).performClick();
    app.awaitTop(DeliveryFragment.class);
    AppStart.await("accept button", () -> {
      View b = app.activity.findViewById(R.id.job_details_btn_accept);
      return b != null && b.isShown();
    });
    app.activity.findViewById(R.id.job_details_btn_accept).performClick();
    app.awaitTop(AcceptJobFragment.class);
  }

  @Test
  public void jobsShortcutListsTheAvailableJobs() {
    firstJobCell(app);
    assertTrue(AppStart.server.requests().toString().contains("/api/v1/jobs/find"));
  }

  @Test
  public void acceptingAJobFromItsDetailsTakesIt() {
    openAcceptScreen(app);
    app.activity.findViewById(R.id.notification_accept_job_yes).performClick();
    app.awaitTop(DeliveryJobAcceptedFragment.class);
    assertEquals(3, shopperJobs());
  }

  /** The seeded shopper's own job (3), started, its items picked or not, opened from the accepted jobs on its item list. */
  private void openStartedJob(boolean picked, int button) {
    JsonObject job = AppStart.server.table("jobs", false).get(2).getAsJsonObject();
    job.addProperty("status", "started");
    for (JsonElement item : job.getAsJsonArray("items")) {
      item.getAsJsonObject().addProperty("bought", picked);
    }
    shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    AppStart.await("tabs", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(1).select();
    JobCell[] cell = new JobCell[1];
    AppStart.await("an accepted job", () -> (cell[0] = cellIn(app.activity.findViewById(R.id.accepted_jobs_recycler_view))) != null);
    cell[0].performClick();
    app.awaitTop(DeliveryFragment.class);
    AppStart.await("job tabs", () -> app.activity.findViewById(R.id.delivery_job_details_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_job_details_tabs)).getTabAt(1).select();
    AppStart.await("button", () -> app.activity.findViewById(button) != null
        && app.activity.findViewById(button).isShown());
    app.activity.findViewById(button).performClick();
  }

  /** Feeds a barcode value to the scanner screen's scanner, as the camera view does. */
  private void scan(String barcode) throws Exception {
    DeliveryScannerFragment screen = app.awaitTop(DeliveryScannerFragment.class);
    Field field = ScannerScreen.class.getDeclaredField("scanner");
    field.setAccessible(true);
    ((ScannerPresenter) field.get(screen)).handleResult(new Result(barcode, null, null, BarcodeFormat.EAN_13));
  }

  @Test
  public void scanningAnItemOfAStartedJobPicksIt() throws Exception {
    openStartedJob(false, R.id.delivery_job_details_btn_scanner);
    scan("5700000010035");
    app.awaitTop(DeliveryScannerResultFragment.class);
    AppStart.await("item bought", () -> AppStart.server.table("jobs", true).get(2).getAsJsonObject()
        .getAsJsonArray("items").get(0).getAsJsonObject().get("bought").getAsBoolean());
  }

  @Test
  public void aBarcodeNotOnTheJobIsReportedNotFound() throws Exception {
    openStartedJob(false, R.id.delivery_job_details_btn_scanner);
    scan("4000000000006");
    AppStart.await("not found", () -> app.activity.findViewById(R.id.delivery_scanner_not_found_group).getVisibility() == View.VISIBLE);
    assertTrue(app.top() instanceof DeliveryScannerFragment);
    assertTrue(AppStart.server.table("jobs", true).get(2).toString().contains("\"bought\":false"));
  }
}
