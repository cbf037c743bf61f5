package app.belbetor;

import static app.garvevik.CatalogueJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.scanner.EnterBarcodeFragment;
import com.google.gson.JsonObject;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobsTest;
import dk.zalroza.rema1000.app.fragment.delivery.PrematureShoppingFragment;
import dk.zalroza.rema1000.app.fragment.delivery.WifiFragment;
import java.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Self-scan: the shopper starts a basket for an accepted job in its store; barcodes typed at the scanner go into the basket, then to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SelfScanJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  private static JsonObject basket() {
    return AppStart.server.table("jobs", false).get(2).getAsJsonObject().getAsJsonObject("basket");
  }

  /** Types a barcode on the scanner's enter-barcode sheet, as the shopper does where the camera can't read it. */
  private void enter(View list, String barcode) {
    list.findViewById(R.id.self_scan_shopping_list_scanner_overlay_view).performClick();
    View sheet = app.awaitTop(EnterBarcodeFragment.class).requireView();
    type(sheet, barcode);
    AppStart.idle();
    sheet.findViewById(R.id.manual_barcode_input_button_add).performClick();
  }

  /** What the self-scan web pages do: they send the shopper back into the app with their outcome. */
  private void redirect(String path) {
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zalroza://app.example/scanselv/" + path)));
  }

  /** Waits for the browser to be sent to the self-scan web page given, for the signed-in user. */
  private static void awaitPage(String page) {
    AppStart.await(page + " page opened", () -> {
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      return next != null && String.valueOf(next.getData()).contains("/apps/scanselv/vigo/" + page + "?user_id=");
    });
  }

  @Test
  public void aBasketIsStartedInTheStoreScannedAndHandedOverToPayment() {
    JsonObject job = AppStart.server.table("jobs", false).get(2).getAsJsonObject();
    job.getAsJsonObject("delivery").addProperty("date", LocalDate.now().plusDays(1).toString()); // due tomorrow: shopping early
    DeliveryJobsTest.shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    redirect("status?code=CONFIGURATION_SUCCESS");
    DeliveryJobsTest.openAcceptedJob(app, 0);

    // shopping before the delivery window is confirmed first; no store known yet: the store is located on the self-scan page
    DeliveryJobsTest.click(app, R.id.job_details_btn_start_shopping_self_scan);
    app.awaitTop(PrematureShoppingFragment.class);
    DeliveryJobsTest.click(app, R.id.premature_shopping_confirm);
    app.awaitTop(WifiFragment.class);
    DeliveryJobsTest.click(app, R.id.context_button_close);
    awaitPage("locatestore");
    assertNull(job.get("basket"));
    redirect("locate_store_success?store_id=1");
    DeliveryJobsTest.click(app, R.id.job_details_btn_start_shopping_self_scan);
    AppStart.await("self-scan list", () -> app.activity.findViewById(R.id.self_scan_shopping_list_scanner_overlay_view) != null);
    View list = app.activity.findViewById(R.id.self_scan_shopping_list_recycler_view).getRootView();

    enter(list, "4000000000006");
    AppStart.await("unknown barcode reported", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().dismiss();
    assertEquals(0, basket().getAsJsonArray("items").size());

    enter(list, "5700000010035");
    AppStart.await("carrots in the basket", () -> basket().getAsJsonArray("items").size() == 1);
    enter(list, "5700000010035");
    AppStart.await("amount asked", () -> app.activity.findViewById(R.id.amount_picker) != null && app.activity.findViewById(R.id.amount_picker).isShown());
    app.activity.findViewById(R.id.bottom_sheet_button_close).performClick();
    AppStart.await("two carrots", () -> basket().getAsJsonArray("items").get(0).getAsJsonObject().get("amount").getAsInt() == 2);

    // every job item in the basket: the pay button hands over to the self-scan payment
    View pay = app.activity.findViewById(R.id.belbe_tor_shopping_list_button_pay);
    assertFalse(pay.isEnabled());
    enter(list, "5700000020034");
    AppStart.await("cheese in the basket", () -> basket().getAsJsonArray("items").size() == 2);
    enter(list, "5700000040018");
    AppStart.await("pay enabled", pay::isEnabled);
    pay.performClick();
    awaitPage("payment");
  }
}
