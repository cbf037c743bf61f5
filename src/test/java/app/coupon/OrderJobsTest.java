/*
 * Runs the customer's delivery order flows under Robolectric against the class-wide local server.
 * A test either builds a list in the app and chooses delivery, or posts an order straight to the
 * server with order() and then sets its status in the server's jobs table. Helpers open the orders
 * tab, find an order's cell by its delivery window and open its details. The tests then tap
 * through the edit, payment, gift code and delivery screens and check both the shown views and the
 * server's job record. Methods run in ascending name order, and each test that posts an order uses
 * its own window, so cells on the orders tab can be told apart.
 */
package app.coupon;

import static app.garvevik.CatalogueJobsTest.cell;
import static app.garvevik.CatalogueJobsTest.swipe;
import static app.garvevik.CatalogueJobsTest.text;
import static app.garvevik.CatalogueJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ShoppingListContentFragment;
import app.fragment.ShoppingListFragment;
import app.fragment.ShoppingOptionsFragment;
import app.garvevik.GarveVikItemFragment;
import app.main.MainFragment;
import app.resources.ResourceIds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Customer delivery orders: made from the shopping list's order button, then paid or cancelled from the orders tab. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrderJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  private ShoppingListFragment tab() {
    // Signs in before starting, so every start here is a customer session; the main fragment's
    // first page is taken to be the shopping list tab.
    app.signIn("test-token-customer").start();
    return (ShoppingListFragment) app.awaitTop(MainFragment.class).getFragment(0);
  }

  private ShoppingListContentFragment listTab() {
    ShoppingListFragment tab = tab();
    // The tab may first show another page or a content fragment without a list, so both are waited
    // for before the cast below.
    AppStart.await("list shown", () -> tab.getCurrentFragment() instanceof ShoppingListContentFragment
        && ((ShoppingListContentFragment) tab.getCurrentFragment()).getShoppingList() != null);
    ShoppingListContentFragment list = (ShoppingListContentFragment) tab.getCurrentFragment();
    // A remote id above zero is what marks the list as synced here; the server's list requests
    // need that id.
    AppStart.await("list synced", () -> list.getShoppingList().getRemoteId() > 0);
    return list;
  }

  /** The customer's order of the seeded list "Weekend" for tomorrow, made as the app makes it, in that state. */
  public static int order(String status, String time) throws Exception {
    // Posts the same request the app makes, over a plain HTTP connection. The JSON body names list
    // 1, address 1, the given window and tomorrow's ISO date; for example, time "12:00-13:00"
    // books tomorrow from 12 to 13.
    HttpURLConnection c = (HttpURLConnection) new URL(AppStart.server.apiBaseUrl() + "v1/job").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Authorization", "Bearer test-token-customer");
    c.setRequestProperty("Content-Type", "application/json");
    c.getOutputStream().write(("{\"shoppinglist_id\":1,\"address_id\":1,\"time\":\"" + time + "\",\"date\":\"" + LocalDate.now().plusDays(1) + "\"}").getBytes());
    // Reading the input stream throws for an error status, so a rejected order fails the test
    // here.
    int id = JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonObject().get("id").getAsInt();
    // Overwrites the status the server gave the new job, so the test can start from any state. The
    // tests treat the object returned by job() as the server's own record.
    job(id).addProperty("status", status);
    return id;
  }

  public static JsonObject job(int id) {
    // Linear scan of the server's jobs table; returns null when no job has the id, and callers
    // then throw.
    for (JsonElement j : AppStart.server.table("jobs", false)) {
      if (j.getAsJsonObject().get("id").getAsInt() == id) return j.getAsJsonObject();
    }
    return null;
  }

  /** Taps the order of that delivery window on the orders tab. */
  private void openOrder(String time) {
    // tab() signs in and starts the app again, so each order is opened from a fresh start.
    tab().requireView().findViewById(R.id.shopping_list_tab_orders).performClick();
    RecyclerView list = app.awaitTop(OrderListFragment.class).requireView().findViewById(R.id.order_list_recycler_view);
    AppStart.await("order listed", () -> {
      // The list is measured and laid out by hand at 1000 by 2000 on each poll, so its rows exist
      // as views and text() can find them.
      list.measure(0, 0);
      list.layout(0, 0, 1000, 2000);
      // Windows are shown with spaces around the dash, so "12:00-13:00" is looked for as "12:00 -
      // 13:00".
      return text(list, time.replace("-", " - ")) != null;
    });
    cell(text(list, time.replace("-", " - "))).performClick();
  }

  /** The order's details, opened from its cell on the orders tab. */
  private OrderDetailsFragment details(String time) {
    openOrder(time);
    OrderDetailsFragment details = app.awaitTop(OrderDetailsFragment.class);
    // Orders made by order() all use list 1, so their details are awaited by that list's "2 x
    // Bananer" row.
    AppStart.await("order shown", () -> text(details.requireView(), "2 x Bananer") != null);
    return details;
  }

  @Test
  public void anEmptyListCannotBeDelivered() {
    ShoppingListContentFragment list = listTab();
    // A fresh customer's list starts empty here, which is the case under test.
    assertEquals(0, list.getShoppingList().getItems().size());
    list.requireView().findViewById(R.id.shopping_list_btn_order).performClick();
    View options = app.awaitTop(ShoppingOptionsFragment.class).requireView();
    TextView unavailable = options.findViewById(R.id.shopping_options_delivery_unavailable);
    // The options screen fetches the list from the server by its remote id; that request is
    // awaited before the refusal is checked.
    AppStart.await("options asked", () -> AppStart.server.requests().contains("GET /api/v3/shopping-lists/" + list.getShoppingList().getRemoteId()));
    AppStart.await("delivery refused", () -> unavailable.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, options.findViewById(R.id.shopping_options_delivery_price).getVisibility());
  }

  @Test
  public void anEmptyListCannotBeCollected() {
    ShoppingListContentFragment list = listTab();
    list.requireView().findViewById(R.id.shopping_list_btn_order).performClick();
    TextView unavailable = app.awaitTop(ShoppingOptionsFragment.class).requireView().findViewById(R.id.shopping_options_collect_unavailable);
    AppStart.await("options asked", () -> AppStart.server.requests().contains("GET /api/v3/shopping-lists/" + list.getShoppingList().getRemoteId()));
    AppStart.await("collect refused", () -> unavailable.getVisibility() == View.VISIBLE);
    // The refusal's text is checked literally, not just its visibility.
    assertEquals("Collect is not available", unavailable.getText().toString());
  }

  @Test
  public void aListIsOrderedForDeliveryAtAChosenTime() {
    ShoppingListContentFragment list = listTab();
    AppStart.await("add button", () -> list.requireView().findViewById(ResourceIds.cell_add_btn_add) != null);
    list.requireView().findViewById(ResourceIds.cell_add_btn_add).performClick();
    View search = app.awaitTop(GarveVikItemFragment.class).requireView();
    type(search, "Skyr");
    AppStart.await("Skyr found", () -> text(search, "Skyr") != null);
    // Swiping the found row adds it; the server's lists table is then awaited for store item 1006
    // before leaving the search.
    swipe(cell(text(search, "Skyr")), 1);
    AppStart.await("Skyr synced", () -> AppStart.server.table("lists", true).toString().contains("\"store_item_id\":1006"));
    app.activity.onBackPressed();
    list.requireView().findViewById(R.id.shopping_list_btn_order).performClick();
    View options = app.awaitTop(ShoppingOptionsFragment.class).requireView();
    AppStart.await("delivery offered", () -> options.findViewById(R.id.shopping_options_delivery_price).getVisibility() == View.VISIBLE);
    options.findViewById(R.id.shopping_options_delivery).performClick();

    // The job count before ordering is also the index the new job is expected at, since it is
    // appended to the table.
    int jobs = AppStart.server.table("jobs", true).size();
    View screen = app.awaitTop(OrderTimeFragment.class).requireView();
    ViewGroup dates = screen.findViewById(R.id.order_time_dates);
    View next = screen.findViewById(R.id.order_time_continue);
    AppStart.await("the one address chosen, dates offered", () -> dates.getChildCount() > 0);
    // Asking for a later time without picking one must leave continue hidden, and clicking it
    // anyway must add no job.
    screen.findViewById(R.id.order_time_btn_later).performClick();
    AppStart.idle();
    assertNotEquals("no time chosen: no continue", View.VISIBLE, next.getVisibility());
    next.performClick();
    AppStart.idle();
    assertEquals("no time chosen: no order", jobs, AppStart.server.table("jobs", true).size());
    // The second date is picked; the window times appear only after that.
    dates.getChildAt(1).performClick();
    View from = screen.findViewById(R.id.order_time_from);
    // The time is awaited with a height as well, so the click lands on a laid-out view.
    AppStart.await("times offered, with a size", () -> text(from, "11:00") != null && text(from, "11:00").getHeight() > 0);
    text(from, "11:00").performClick();
    AppStart.await("continue offered", () -> next.getVisibility() == View.VISIBLE);
    next.performClick();
    OrderDetailsFragment details = app.awaitTop(OrderDetailsFragment.class);
    AppStart.await("order shown", () -> text(details.requireView(), "1 x Skyr") != null);
    JsonObject delivery = AppStart.server.table("jobs", true).get(jobs).getAsJsonObject().getAsJsonObject("delivery");
    // The 11:00 choice is the day's second window, stored as from 11:00 to 12:00.
    assertEquals("the second window", "11:00-12:00", delivery.get("from_time").getAsString() + "-" + delivery.get("to_time").getAsString());
    assertEquals("to be paid", View.VISIBLE, details.requireView().findViewById(R.id.order_details_button_continue).getVisibility());
  }

  @Test
  public void payingWithMobilePayWaitsForTheUnpaidPayment() throws Exception {
    int id = order("inactive", "12:00-13:00");
    OrderDetailsFragment details = details("12:00-13:00");
    View screen = details.requireView();
    View pay = screen.findViewById(R.id.order_details_button_continue);
    // Scrolling far past the end reaches the bottom of the details, and pay is awaited as enabled
    // after that.
    screen.findViewById(R.id.order_details_scroll_view).scrollTo(0, 100_000);
    AppStart.await("pay unlocked", pay::isEnabled);
    pay.performClick();
    app.handles(Intent.ACTION_VIEW, "http");
    app.awaitTop(PaymentMethodFragment.class).requireView().findViewById(R.id.select_payment_method_mobilepay).performClick();
    AppStart.await("payment page opened", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
    assertTrue(shadowOf(app.activity).getNextStartedActivity().getDataString().contains("/shop/pay/"));
    // The callback link is delivered as a new intent with status=successful, as the payment page
    // would return it.
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zalroza://app.example/mobilepay_callback?status=successful")));
    AppStart.await("waiting for the payment", () -> String.valueOf(app.activity.getTitle()).contains("venter"));
    // The job stays inactive on the server: a successful callback alone does not mark the order
    // paid.
    assertEquals("inactive", job(id).get("status").getAsString());
  }

  @Test
  public void aPendingOrderIsCancelledFromItsEditScreen() throws Exception {
    int id = order("pending", "14:00-15:00");
    details("14:00-15:00").requireView().findViewById(R.id.order_details_button_edit).performClick();
    app.awaitTop(OrderEditFragment.class).requireView().findViewById(R.id.order_edit_button_cancel).performClick();
    TextView confirm = app.awaitTop(JobContextFragment.class).requireView().findViewById(R.id.context_button);
    // The confirm button's text arrives asynchronously, so it is awaited before the click.
    AppStart.await("asked to confirm", () -> confirm.getText().length() > 0);
    confirm.performClick();
    AppStart.await("order cancelled", () -> job(id).has("cancelled"));
    // Cancelling records a cancelled field and leaves the status inactive; details are shown again
    // with a date.
    assertEquals("inactive", job(id).get("status").getAsString());
    View details = app.awaitTop(OrderDetailsFragment.class).requireView();
    assertTrue(((TextView) details.findViewById(R.id.order_details_date)).getText().length() > 0);
  }

  /** Moves the shown order to the first window of the day after days, from its details' edit button. */
  private void moveTo(View details, int days) {
    details.findViewById(R.id.order_details_button_edit).performClick();
    View edit = app.awaitTop(OrderEditFragment.class).requireView();
    // Days are listed by ISO date, and the text's parent row is what takes the click.
    String day = LocalDate.now().plusDays(days).toString();
    AppStart.await("days offered", () -> text(edit, day) != null);
    ((View) text(edit, day).getParent()).performClick();
    AppStart.idle();
    edit.findViewById(R.id.order_edit_button_submit).performClick();
  }

  @Test
  public void aPendingOrderIsMovedToAnotherDayUntilAShopperTakesIt() throws Exception {
    int id = order("pending", "16:00-17:00");
    moveTo(details("16:00-17:00").requireView(), 2);
    JsonObject delivery = job(id).getAsJsonObject("delivery");
    // Moving to the first window of that day is expected to give 10:00 to 11:00, which the date
    // prefix check and the full comparison below rely on.
    String moved = LocalDate.now().plusDays(2) + " 10:00-11:00";
    AppStart.await("moved", () -> moved.startsWith(delivery.get("date").getAsString()));
    AppStart.idle();
    View details = app.awaitTop(OrderDetailsFragment.class).requireView();
    assertEquals("texts, not their keys", "Pending", ((TextView) details.findViewById(R.id.order_details_info)).getText().toString());
    assertTrue(((TextView) details.findViewById(R.id.order_details_bags)).getText().toString().matches("\\d+ bags?"));
    assertTrue(((TextView) details.findViewById(R.id.order_details_weight)).getText().toString().matches("Weight \\d+ kg"));
    assertEquals(moved, delivery.get("date").getAsString() + " " + delivery.get("from_time").getAsString() + "-" + delivery.get("to_time").getAsString());

    // Once a shopper is assigned and the job is accepted, a second move must be refused with a
    // dialog, and the stored date must stay the same.
    job(id).addProperty("delivery_guy_id", 2);
    job(id).addProperty("status", "accepted");
    moveTo(details, 3);
    AppStart.await("told it is taken", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("taken"));
    // The first ten characters of moved are its ISO date, yyyy-MM-dd.
    assertEquals(moved.substring(0, 10), delivery.get("date").getAsString());
    AppStart.idle();
    assertTrue("the edit screen stays for another time", app.activity.getNavigator2().getTopSection() instanceof OrderEditFragment);
  }

  @Test
  public void giftCodeMakesTheDeliveryFree() throws Exception {
    int id = order("inactive", "18:00-19:00");
    // The gift code entry is in the details toolbar and must be shown for an unpaid order.
    View gift = details("18:00-19:00").requireView().findViewById(R.id.toolbar_gift_code);
    assertTrue(gift.isShown());
    gift.performClick();
    View code = app.awaitTop(CouponCodeFragment.class).requireView();
    type(code, "GRATISLEVERING");
    AppStart.idle();
    code.findViewById(R.id.coupon_code_input_button_submit).performClick();
    AppStart.await("code accepted", () -> code.findViewById(R.id.coupon_code_success_layout).isShown());
    // The accepted code must mark the delivery as free on the server's job.
    assertTrue(job(id).get("delivery_is_free").getAsBoolean());
  }

  @Test
  public void notReceivedDeliveryIsReported() throws Exception {
    int id = order("delivered", "20:00-21:00");
    job(id).addProperty("delivery_guy_id", 2);
    // A home delivery whose objection window ends at noon two days from now, so an objection can
    // still be made.
    job(id).add("job_delivery", JsonParser.parseString("{\"id\":9,\"type\":\"customer_home\",\"objection_window_expires_at\":\""
        + LocalDate.now().plusDays(2) + "T12:00:00+01:00\"}"));
    details("20:00-21:00").requireView().findViewById(R.id.order_details_button_accept_delivery).performClick();
    app.awaitTop(app.order.OrderConfirmDeliveryFragment.class).requireView().findViewById(R.id.order_confirm_delivery_button_not_received).performClick();
    AppStart.await("asked", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    app.awaitTop(app.order.OrderDeliveryNotReceivedFragment.class);
    assertTrue(job(id).getAsJsonObject("job_delivery").has("objection_at"));
  }

  @Test
  public void orderAboutToExpireIsAnnounced() throws Exception {
    // An order in this state opens a screen of its own from its cell instead of the details, so
    // openOrder is used without details().
    order("expires_soon", "07:00-08:00");
    openOrder("07:00-08:00");
    TextView title = app.awaitTop(OrderExpiresSoonFragment.class).requireView().findViewById(R.id.order_expires_soon_title);
    AppStart.await("expiry told", () -> title.getText().length() > 0);
  }
}
