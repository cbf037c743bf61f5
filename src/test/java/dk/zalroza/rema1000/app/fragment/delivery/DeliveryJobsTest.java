package dk.zalroza.rema1000.app.fragment.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.ScannerScreen;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.RatingActivity;
import app.obtanix.JobItemSwipeCell;
import dk.zalroza.rema1000.app.cell.JobCell;
import dk.zalroza.rema1000.app.cell.JobItemCell;
import dk.zalroza.rema1000.app.fragment.delivery.payment.DeliveryPaymentFragment;
import dk.zalroza.rema1000.view.scanner.ScannerPresenter;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.StreamSupport;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import payment.ReceiptScannerFragment;
import stubs.backend.BackendServer;

/** The shopper's delivery tab: available jobs, taking one (details, accept), and picking a started job by scanning. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeliveryJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /** The tests change the shopper's jobs: each starts on a fresh backend, at the address the app was given. */
  @Before
  public void freshBackend() {
    int port = AppStart.server.port();
    AppStart.server.stop();
    AppStart.server = new BackendServer();
    AppStart.server.start(port);
  }

  /**
   * The shopper, with location granted and on (the tab shows the jobs only then), near the seeded stores.
   */
  public static void shopperWithLocation(AppStart app) {
    app.signIn("test-token-shopper");
    Application context = RuntimeEnvironment.getApplication();
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(56.1508);
    here.setLongitude(10.2039);
    here.setTime(System.currentTimeMillis());
    locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
  }

  public static JobCell firstJobCell(AppStart app) {
    shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    return jobCell(app);
  }

  /** The first available job's cell in the jobs list shown. */
  private static JobCell jobCell(AppStart app) {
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
    openAcceptScreen(app, firstJobCell(app));
  }

  private static void openAcceptScreen(AppStart app, JobCell cell) {
    cell.performClick();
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

  /** The first job card shows its distance, fee and highest price as the stand-in lists the job (found by its time). */
  @Test
  public void aJobCardShowsItsDistanceFeeAndPrice() throws Exception {
    JobCell cell = firstJobCell(app);
    HttpURLConnection c = (HttpURLConnection) new URL(AppStart.server.apiBaseUrl() + "v1/jobs/find").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Authorization", "Bearer test-token-shopper");
    c.setRequestProperty("Content-Type", "application/json");
    c.getOutputStream().write("{}".getBytes());
    JsonObject job = null;
    for (JsonElement j : JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonArray()) {
      JsonObject d = j.getAsJsonObject().getAsJsonObject("delivery");
      if (text(cell, R.id.cell_time).equals(d.get("from_time").getAsString() + " - " + d.get("to_time").getAsString())) job = j.getAsJsonObject();
    }
    JsonObject address = job.getAsJsonObject("address"), delivery = job.getAsJsonObject("delivery");
    String distance = String.format("%.1f %s", address.get("distance").getAsDouble(), address.get("distance_unit").getAsString());
    double maxPrice = job.get("reserve_amount").getAsDouble() - delivery.get("delivery_cost_including_fees").getAsDouble();
    assertTrue(text(cell, R.id.cell_distance), text(cell, R.id.cell_distance).matches(java.util.regex.Pattern.quote(distance) + " from (store|you)"));
    assertEquals("Fee " + delivery.get("delivery_cost").getAsInt() + " kr.", text(cell, R.id.cell_fee));
    assertEquals(String.format("Max %.2f kr.", maxPrice), text(cell, R.id.cell_price));
  }

  private static String text(View cell, int id) {
    return ((TextView) cell.findViewById(id)).getText().toString();
  }

  private long jobCells() {
    RecyclerView list = app.activity.findViewById(R.id.available_jobs_recycler_view);
    return java.util.stream.IntStream.range(0, list.getChildCount()).filter(i -> list.getChildAt(i) instanceof JobCell).count();
  }

  /** By bike the shopper sees the job a bike needs and the one within walking distance; on foot only the latter. */
  @Test
  public void theTransportFilterHidesJobsTooFarForIt() {
    firstJobCell(app);
    AppStart.await("both jobs", () -> jobCells() == 2);
    click(app, R.id.available_jobs_btn_walk);
    AppStart.await("the job near", () -> jobCells() == 1);
    AppStart.await("walking kept", () -> "foot".equals(AppStart.server.table("users", true).get(1).getAsJsonObject().get("transport_method").getAsString()));
    // The chosen transport's badge counts its jobs in a colour that shows on the badge's own background.
    View walk = app.activity.findViewById(R.id.available_jobs_btn_walk);
    TextView badge = walk.findViewById(R.id.badged_image_button_badge);
    android.graphics.drawable.GradientDrawable background = (android.graphics.drawable.GradientDrawable) badge.getBackground();
    // The layout sets no badge colours: a chosen button's badge turns white.
    AppStart.await("walking chosen", () -> walk.isActivated() && !"0".equals(badge.getText().toString())
        && background.getColor().getDefaultColor() == android.graphics.Color.WHITE);
    assertTrue(Integer.toHexString(badge.getCurrentTextColor()), badge.getCurrentTextColor() != android.graphics.Color.WHITE);
  }

  /** Two quick picks of the transport: the one picked last is the one kept. */
  @Test
  public void theLastOfTwoQuickTransportPicksIsKept() {
    firstJobCell(app);
    click(app, R.id.available_jobs_btn_walk);
    click(app, R.id.available_jobs_btn_car);
    AppStart.await("car kept", () -> "car".equals(AppStart.server.table("users", true).get(1).getAsJsonObject().get("transport_method").getAsString()));
  }

  /** The accepted jobs' tab counts the shopper's open jobs: the seed's accepted one, not the completed one. */
  @Test
  public void theAcceptedJobsTabCountsTheOpenJobs() {
    shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    AppStart.await("tabs", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    View tab = ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(1).getCustomView();
    AppStart.await("open jobs counted", () -> "1".contentEquals(((TextView) tab.findViewById(R.id.tab_badge)).getText()));
  }

  @Test
  public void acceptingAJobFromItsDetailsTakesIt() {
    openAcceptScreen(app);
    app.activity.findViewById(R.id.notification_accept_job_yes).performClick();
    app.awaitTop(DeliveryJobAcceptedFragment.class);
    assertEquals(3, shopperJobs());
  }

  /** The list's map button opens the jobs map, which stays and asks the backend for the jobs around the shopper. */
  @Test
  public void theMapButtonShowsTheJobsAround() {
    firstJobCell(app);
    long asked = AppStart.server.requests().stream().filter("POST /api/v1/jobs/find"::equals).count();
    click(app, R.id.available_jobs_btn_map);
    app.awaitTop(DeliveryMapFragment.class);
    AppStart.await("jobs asked for", () -> AppStart.server.requests().stream().filter("POST /api/v1/jobs/find"::equals).count() > asked);
    assertTrue(app.top() instanceof DeliveryMapFragment);
  }

  /** A new shopper who must validate is sent to MitID on taking a job; validated, the shopper takes it (with a bank account). */
  @Test
  public void aShopperWhoMustValidateTakesTheJobAfterMitId() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    JsonObject account = AppStart.server.table("bankAccounts", false).get(0).getAsJsonObject().deepCopy();
    account.addProperty("id", 2);
    account.addProperty("user_id", 4);
    AppStart.server.table("bankAccounts", false).add(account);
    AppStart.server.table("users", false).get(3).getAsJsonObject().addProperty("active_bank_account_id", 2);
    shopperWithLocation(app);
    app.signIn("test-token-new-shopper").start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    openAcceptScreen(app, jobCell(app));
    click(app, R.id.notification_accept_job_yes);
    app.awaitTop(ValidationRequiredFragment.class);
    click(app, R.id.validation_required_validate);
    click(app, R.id.delivery_signup_continue);
    click(app, R.id.mitid_validation_start_validation_button);
    Intent[] browser = new Intent[1];
    AppStart.await("MitID page", () -> (browser[0] = shadowOf(app.activity).getNextStartedActivity()) != null);
    HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getDataString()).openConnection();
    page.setInstanceFollowRedirects(false);
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
    click(app, R.id.mitid_success_button_continue);
    openAcceptScreen(app, jobCell(app));
    click(app, R.id.notification_accept_job_yes);
    app.awaitTop(DeliveryJobAcceptedFragment.class);
  }

  /** The seeded shopper's own job (3) in the status given, its items picked or not, opened from the accepted jobs; clicks the button on the tab. */
  public static void openOwnJob(AppStart app, String status, boolean picked, int tab, int button) {
    JsonObject job = AppStart.server.table("jobs", false).get(2).getAsJsonObject();
    job.addProperty("status", status);
    for (JsonElement item : job.getAsJsonArray("items")) {
      item.getAsJsonObject().addProperty("bought", picked);
    }
    shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    openAcceptedJob(app, tab);
    if (button != 0) {
      click(app, button);
    }
  }

  /** From the jobs screen: the first of the accepted jobs, on the tab given. */
  public static void openAcceptedJob(AppStart app, int tab) {
    AppStart.await("tabs", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(1).select();
    JobCell[] cell = new JobCell[1];
    AppStart.await("an accepted job", () -> (cell[0] = cellIn(app.activity.findViewById(R.id.accepted_jobs_recycler_view))) != null);
    cell[0].performClick();
    app.awaitTop(DeliveryFragment.class);
    AppStart.await("job tabs", () -> app.activity.findViewById(R.id.delivery_job_details_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_job_details_tabs)).getTabAt(tab).select();
  }

  public static void click(AppStart app, int id) {
    AppStart.await("view " + id, () -> app.activity.findViewById(id) != null && app.activity.findViewById(id).isShown());
    app.activity.findViewById(id).performClick();
  }

  private void openStartedJob(boolean picked, int button) {
    openOwnJob(app, "started", picked, button == R.id.job_details_btn_payment ? 0 : 1, button);
  }

  /** Feeds a barcode value to the scanner screen's scanner, as the camera view does. */
  private void scan(Class<? extends ScannerScreen> type, String barcode) throws Exception {
    ScannerScreen<?, ?> screen = app.awaitTop(type);
    Field field = ScannerScreen.class.getDeclaredField("scanner");
    field.setAccessible(true);
    ((ScannerPresenter) field.get(screen)).handleResult(new Result(barcode, null, null, BarcodeFormat.EAN_13));
  }

  @Test
  public void scanningAnItemOfAStartedJobPicksIt() throws Exception {
    openStartedJob(false, R.id.delivery_job_details_btn_scanner);
    scan(DeliveryScannerFragment.class, "5700000010035");
    app.awaitTop(DeliveryScannerResultFragment.class);
    AppStart.await("item bought", () -> AppStart.server.table("jobs", true).get(2).getAsJsonObject()
        .getAsJsonArray("items").get(0).getAsJsonObject().get("bought").getAsBoolean());
  }

  @Test
  public void aBarcodeNotOnTheJobIsReportedNotFound() throws Exception {
    openStartedJob(false, R.id.delivery_job_details_btn_scanner);
    scan(DeliveryScannerFragment.class, "4000000000006");
    AppStart.await("not found", () -> app.activity.findViewById(R.id.delivery_scanner_not_found_group).getVisibility() == View.VISIBLE);
    assertTrue(app.top() instanceof DeliveryScannerFragment);
    assertTrue(AppStart.server.table("jobs", true).get(2).toString().contains("\"bought\":false"));
  }

  /** The seeded shopper's picked job (3) at the till: its QR code shown. */
  private void openPayment() {
    openStartedJob(true, R.id.job_details_btn_payment);
    app.awaitTop(DeliveryPaymentFragment.class);
    AppStart.await("QR code", () -> ((ImageView) app.activity.findViewById(R.id.delivery_payment_qr_image)).getDrawable() != null);
  }

  @Test
  public void aPickedJobIsPaidAtTheTillByItsQrCode() {
    openPayment();
    assertTrue(AppStart.server.requests().toString().contains("GET /api/v3/jobs/3/cash-register-token"));
    click(app, R.id.delivery_payment_button_continue);
    AppStart.await("ready", () -> ((TextView) app.activity.findViewById(R.id.delivery_payment_button_alternate)).getVisibility() == View.GONE);
    click(app, R.id.delivery_payment_button_continue);
    app.awaitTop(DeliveryFragment.class);
    // Remote config sets no wait before a payment needs its receipt validated
    AppStart.await("validation asked", () -> app.activity.findViewById(R.id.job_details_info_validation_button).isShown());
  }

  /** Without the QR code the receipt's barcode is scanned; a code that is no receipt's is passed over. */
  @Test
  public void aForgottenQrCodeIsMadeGoodByTheReceiptBarcode() throws Exception {
    openPayment();
    click(app, R.id.delivery_payment_button_alternate);
    AppStart.await("forgot QR", () -> app.activity.findViewById(R.id.delivery_payment_alternate_validation_text) != null);
    click(app, R.id.delivery_payment_button_continue);
    scan(ReceiptScannerFragment.class, "5700000010035");
    AppStart.idle();
    assertTrue(app.top() instanceof ReceiptScannerFragment);
    scan(ReceiptScannerFragment.class, "01010000004567000089");
    app.awaitTop(DeliveryPaymentFragment.class);
    AppStart.await("job bought", () -> "bought".equals(AppStart.server.table("jobs", true).get(2).getAsJsonObject().get("status").getAsString()));
    assertTrue(AppStart.server.requests().toString().contains("POST /api/v3/jobs/3/scanned-receipt-barcode"));
  }

  /** The shopper's account: the statistics with the ratings, and the year's earnings statement asked for by mail. */
  @Test
  public void theAccountShowsTheStatisticsAndSendsTheYearsEarnings() {
    shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    AppStart.await("account tab", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(2).select();
    AppStart.await("completed jobs", () -> app.activity.findViewById(R.id.account_completed_jobs_value) != null
        && "1".contentEquals(((TextView) app.activity.findViewById(R.id.account_completed_jobs_value)).getText()));
    assertEquals("Gennemsnit: 5,00", ((TextView) app.activity.findViewById(R.id.account_average_rating)).getText().toString());
    click(app, R.id.account_interval_btn_annual);
    click(app, R.id.account_interval_btn_annual_option1);
    click(app, R.id.account_earned_btn);
    app.awaitTop(TaxEarningsRequestFragment.class);
    click(app, R.id.tax_earnings_report_btn_send);
    AppStart.await("sent", () -> app.activity.findViewById(R.id.tax_earnings_report_sent_layout).isShown());
    assertEquals(java.time.Year.now().getValue(), AppStart.server.table("reportRequests", true).get(0).getAsJsonObject().get("year").getAsInt());
  }

  private static <T> T holderIn(AppStart app, int list, Class<T> type) {
    Object[] found = new Object[1];
    AppStart.await(type.getSimpleName(), () -> {
      RecyclerView view = app.activity.findViewById(list);
      for (int i = 0; view != null && i < view.getChildCount(); i++) {
        View child = view.getChildAt(i);
        Object holder = view.getChildViewHolder(child);
        found[0] = type.isInstance(holder) ? holder : type.isInstance(child) ? child : null;
        if (found[0] != null) {
          return true;
        }
      }
      return false;
    });
    return type.cast(found[0]);
  }

  /** An item the store is out of is swiped away and replaced by one of its kind the shopper picks (the customer allows it). */
  @Test
  public void anItemOutOfStockIsReplacedByOneOfItsKind() {
    AppStart.server.table("users", false).get(2).getAsJsonObject().addProperty("enable_replacement_items", true);
    openOwnJob(app, "started", false, 1, 0);
    holderIn(app, R.id.delivery_job_details_recycler_view, JobItemSwipeCell.JobItemListener.class).onDelete();
    app.awaitTop(DeliveryReplacementItemsFragment.class);
    holderIn(app, R.id.replacement_items_recycler_view, JobItemCell.class).performClick();
    app.awaitTop(DeliveryFragment.class);
    AppStart.await("replaced", () -> AppStart.server.table("jobs", true).get(2).toString().contains("\"status\":\"replaced\""));
  }

  /** All the shopper's jobs, from the accepted list: the finished one opens with its rating asked for. */
  @Test
  public void theHistoryShowsAFinishedJobToRate() {
    com.google.gson.JsonArray jobs = AppStart.server.table("jobs", false);
    for (int id = 20; id < 29; id++) { // ten jobs in hand: the list offers all of them
      JsonObject copy = jobs.get(2).getAsJsonObject().deepCopy();
      copy.addProperty("id", id);
      jobs.add(copy);
    }
    shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    AppStart.await("tabs", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(1).select();
    holderIn(app, R.id.accepted_jobs_recycler_view, DeliveryAcceptedJobsFragment.AcceptedJobsAdapter.AcceptedJobsButtonHolder.class).itemView.performClick();
    app.awaitTop(DeliveryHistoryFragment.class);
    holderIn(app, R.id.job_history_recycler_view, JobCell.class).performClick();
    app.awaitTop(DeliveryFragment.class);
    click(app, R.id.job_details_btn_rate);
    assertEquals(RatingActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
  }

  /** An accepted job due tomorrow is given back from its more actions: it is open to other shoppers again. */
  @Test
  public void anAcceptedJobIsGivenBack() {
    AppStart.server.table("jobs", false).get(2).getAsJsonObject().getAsJsonObject("delivery")
        .addProperty("date", java.time.LocalDate.now().plusDays(1).toString());
    openOwnJob(app, "accepted", false, 0, R.id.btn_more);
    click(app, R.id.more_button_cancel_job);
    app.awaitTop(DeliveryJobDetailsFragment2.class);
    click(app, R.id.context_button);
    AppStart.await("given back", () -> "pending".equals(AppStart.server.table("jobs", true).get(2).getAsJsonObject().get("status").getAsString()));
    assertEquals(1, shopperJobs());
  }

  /** Taps connect on the store's Wi-Fi screen: the network request it makes. */
  private ConnectivityManager.NetworkCallback connectToStoreWifi(ShadowConnectivityManager network) {
    Set<ConnectivityManager.NetworkCallback> requests = new HashSet<>(network.getNetworkCallbacks());
    click(app, R.id.wifi_button_connect);
    AppStart.idle();
    Set<ConnectivityManager.NetworkCallback> made = new HashSet<>(network.getNetworkCallbacks());
    made.removeAll(requests);
    assertEquals(1, made.size());
    return made.iterator().next();
  }

  /** Started early, the job offers the store's Wi-Fi: a connect the system can't make, or one left by closing the screen, gives its network request back. */
  @Test
  public void aWifiConnectThatFailsOrIsLeftGivesItsNetworkRequestBack() {
    AppStart.server.table("jobs", false).get(2).getAsJsonObject().getAsJsonObject("delivery")
        .addProperty("date", java.time.LocalDate.now().plusDays(1).toString());
    openOwnJob(app, "accepted", false, 0, R.id.job_details_btn_start_shopping_qr_cta);
    click(app, R.id.premature_shopping_confirm);
    app.awaitTop(WifiFragment.class);
    ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));

    ConnectivityManager.NetworkCallback failed = connectToStoreWifi(network);
    failed.onUnavailable(); // the system finds no such network
    AppStart.await("connect failure shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    assertFalse(network.getNetworkCallbacks().contains(failed));
    ShadowDialog.getLatestDialog().dismiss();

    ConnectivityManager.NetworkCallback left = connectToStoreWifi(network);
    click(app, R.id.context_button_close);
    AppStart.await("Wi-Fi screen closed", () -> !(app.top() instanceof WifiFragment));
    assertFalse(network.getNetworkCallbacks().contains(left));
  }
}
