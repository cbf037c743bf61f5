package app.belbetor;

import static app.garvevik.CatalogueJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.scanner.EnterBarcodeFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.cell.JobCell;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobsTest;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Self-scan: the shopper's started job with a basket in its store; barcodes typed at the scanner go into the basket. */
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

  @Test
  public void scannedItemsGoIntoTheBasket() {
    JsonObject job = AppStart.server.table("jobs", false).get(2).getAsJsonObject();
    job.addProperty("status", "started");
    job.addProperty("basket_id", 77);
    job.add("basket", JsonParser.parseString("{\"id\":77,\"status\":\"started\",\"items\":[]}"));
    DeliveryJobsTest.shopperWithLocation(app);
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    AppStart.await("tabs", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(1).select();
    View[] cell = new View[1];
    AppStart.await("an accepted job", () -> {
      RecyclerView jobs = app.activity.findViewById(R.id.accepted_jobs_recycler_view);
      for (int i = 0; jobs != null && i < jobs.getChildCount(); i++) {
        if (jobs.getChildAt(i) instanceof JobCell) cell[0] = jobs.getChildAt(i);
      }
      return cell[0] != null;
    });
    cell[0].performClick();
    app.awaitTop(DeliveryFragment.class);
    AppStart.await("job tabs", () -> app.activity.findViewById(R.id.delivery_job_details_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_job_details_tabs)).getTabAt(1).select();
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
    AppStart.await("payment opened", () -> {
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      return next != null && String.valueOf(next.getData()).contains("/apps/scanselv/vigo/payment?user_id=");
    });
  }
}
