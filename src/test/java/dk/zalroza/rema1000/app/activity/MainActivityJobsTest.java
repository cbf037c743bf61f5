/*
 * Tests how MainActivity routes its entry points: shortcut intents, taps on notifications built
 * from push messages, and a push while the app is open. push() builds a message from key-value
 * pairs and hands it straight to the messaging service. startFromNotification signs in, pushes,
 * then starts the activity with the intent saved in the first notification's pending intent, as a
 * tap would deliver it. Class setup adds list 900 to the backend, which the list tests expect to
 * see shown.
 */
package dk.zalroza.rema1000.app.activity;

import static app.garvevik.CatalogueJobsTest.text;
import static app.garvevik.CatalogueJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.coupon.OrderDetailsFragment;
import app.coupon.OrderJobsTest;
import app.fragment.ShoppingListFragment;
import app.garvevik.GarveVikItemFragment;
import app.main.MainFragment;
import app.order.OrderConfirmDeliveryFragment;
import app.scanner.RemaScannerFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobsTest;
import dk.zalroza.rema1000.service.push.MessagingService;
import dk.zalroza.rema1000.widget.TopNotificationView;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's hand-overs: the home-screen shortcuts, tapped notifications and the in-app banner. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    // The backend is replaced first, so the list added below lands in this class's fresh server.
    AppStart.boot();
    // A list Karen shares with Søren.
    AppStart.server.table("lists", false).add(JsonParser.parseString("{\"id\":900,\"owner_id\":2,\"name\":\"Andet\",\"code\":\"AND900\","
        + "\"members\":[{\"user_id\":1,\"approved\":true},{\"user_id\":2,\"approved\":true}],\"items\":[]}"));
  }

  /** A push message with these data pairs, as Firebase hands it to the app's messaging service. */
  private static void push(String... data) {
    RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm");
    // Data must come as key, value pairs; an odd count would run past the array at data[i + 1].
    for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
    // setupService creates the service through its lifecycle; the message is then delivered by
    // calling the handler directly.
    Robolectric.setupService(MessagingService.class).onMessageReceived(message.build());
  }

  /** The app not running: the push becomes a notification, and its tap starts the app. */
  private void startFromNotification(String token, String... data) {
    app.signIn(token);
    push(data);
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // Only the first posted notification is read. The intent saved in its content PendingIntent is
    // what a tap would send, and it starts the activity.
    app.start(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
  }

  private void awaitListShown(String name) {
    // Page 0 of the home tabs is the list fragment; the wait also covers its view not yet
    // existing.
    ShoppingListFragment tab = (ShoppingListFragment) app.awaitTop(MainFragment.class).getFragment(0);
    AppStart.await(name + " shown", () -> tab.getView() != null && text(tab.getView(), name) != null);
  }

  @Test
  public void addItemShortcutOpensTheListsProductSearch() {
    app.signIn("test-token-customer").start(new Intent(MainActivity.ACTION_ADD_ITEM));
    GarveVikItemFragment search = app.awaitTop(GarveVikItemFragment.class);
    type(search.requireView(), "Skyr");
    AppStart.await("Skyr found", () -> text(search.requireView(), "Skyr") != null);
  }

  /** The scanner shortcut asks for the camera first; the user answers. */
  private void answerScannerShortcut(int answer) {
    app.signIn("test-token-customer").start(new Intent(MainActivity.ACTION_SCANNER));
    // Starting with the scanner action requests the camera permission; the last request is read
    // back and answered with the given result.
    ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {answer});
    // A pause and resume follows the answer, as when the system permission dialog closes.
    app.controller.pause().resume();
  }

  @Test
  public void scannerShortcutAsksForTheCameraThenOpensTheScanner() {
    answerScannerShortcut(PackageManager.PERMISSION_GRANTED);
    app.awaitTop(RemaScannerFragment.class);
  }

  @Test
  public void scannerShortcutExplainsACameraRefusal() {
    answerScannerShortcut(PackageManager.PERMISSION_DENIED);
    // The explanation dialog appears through queued work, so the looper is idled before the latest
    // dialog is read.
    AppStart.idle();
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(app.activity.getString(R.string.camera_permission_message), message.getText().toString());
  }

  @Test
  public void tappedItemAddedNotificationOpensItsList() {
    startFromNotification("test-token-customer", "type", "item_added", "shoppinglist_id", "900", "title", "Vare tilføjet", "message", "Søren tilføjede mælk");
    awaitListShown("Andet");
  }

  @Test
  public void tappedDeliveredNotificationOpensTheOrdersConfirmation() {
    // Index 3 of the seeded jobs is order 4. It is marked delivered with an objection window
    // ending one day from now, written with an offset pattern, so the confirmation screen has a
    // countdown to show.
    JsonObject order = AppStart.server.table("jobs", false).get(3).getAsJsonObject(); // Karen's order 4, just delivered
    order.addProperty("status", "delivered");
    order.getAsJsonObject("job_delivery").addProperty("objection_window_expires_at",
        ZonedDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
    startFromNotification("test-token-customer", "type", "job_delivered_user", "job_id", "4", "title", "Leveret", "message", "Din ordre er leveret");
    View confirm = app.awaitTop(OrderConfirmDeliveryFragment.class).requireView();
    TextView countdown = confirm.findViewById(R.id.order_confirm_delivery_countdown_text);
    // A non-empty countdown shows the objection window was read from the order.
    AppStart.await("order 4's objection window", () -> countdown.getText().length() > 0);
  }

  /** Karen's push about her accepted order, tapped with the app not running: that order's details. */
  @Test
  public void tappedOrderNotificationOpensTheOrdersDetails() throws Exception {
    // order() returns the id of a fresh order in the accepted state; the push passes that id as
    // job_id.
    int id = OrderJobsTest.order("accepted", "17:00-18:00");
    startFromNotification("test-token-customer", "action", "goto_user_job", "job_id", String.valueOf(id), "title", "Ordre", "message", "Se din ordre");
    OrderDetailsFragment details = app.awaitTop(OrderDetailsFragment.class);
    AppStart.await("the order shown", () -> text(details.requireView(), "2 x Bananer") != null);
  }

  /** The shopper's pushes, tapped with the app not running: a job reminder opens the own jobs' page, a job's push that job. */
  @Test
  public void tappedJobListNotificationOpensTheShoppersOwnJobs() {
    DeliveryJobsTest.shopperWithLocation(app);
    startFromNotification("test-token-shopper", "type", "remember_job", "title", "Husk", "message", "Du har en levering i dag");
    // The delivery tabs exist only once the shopper's screen is shown; the tab at position 1 must
    // be the selected one.
    AppStart.await("own jobs tab", () -> app.activity.findViewById(R.id.delivery_tabs) != null
        && ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getSelectedTabPosition() == 1);
  }

  @Test
  public void tappedJobNotificationOpensTheShoppersJob() {
    DeliveryJobsTest.shopperWithLocation(app);
    startFromNotification("test-token-shopper", "action", "goto_delivery_job", "job_id", "3", "title", "Husk", "message", "Din levering i aften");
    View job = app.awaitTop(DeliveryFragment.class).requireView();
    AppStart.await("job 3 shown", () -> text(job, "Randersvej 45") != null);
  }

  /** Søren adds to the shared list while Karen has the app open: the member's push shows as the banner, whose tap opens the list. */
  @Test
  public void itemAddedBySharedListMemberShowsTheBanner() {
    // withSyncedLists waits for the first list sync before the start, so list 900 is already on
    // the phone when the push names it.
    app.signIn("test-token-customer").withSyncedLists().start();
    push("type", "item_added", "shoppinglist_id", "900", "title", "Vare tilføjet", "message", "Søren tilføjede mælk");
    View root = app.activity.getWindow().getDecorView();
    AppStart.await("banner", () -> text(root, "Søren tilføjede mælk") != null);
    // The banner is found by its title text, then its parents are climbed to the
    // TopNotificationView that receives the touch.
    View banner = text(root, "Vare tilføjet");
    while (!(banner instanceof TopNotificationView)) banner = (View) banner.getParent();
    // Down and up share a down time, with an event time 50 ms later at point (10, 10), making a
    // tap; each event is recycled after dispatch.
    long t = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent e = MotionEvent.obtain(t, t + 50, action, 10, 10, 0);
      banner.dispatchTouchEvent(e);
      e.recycle();
    }
    // Half a second of looper time lets the tap's delayed work run before waiting for the list.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    awaitListShown("Andet");
  }
}
