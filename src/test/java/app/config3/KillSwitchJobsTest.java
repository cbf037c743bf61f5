/*
 * Exercises the app's kill switch, and one remote-config value, under Robolectric against the
 * class-wide local server. Tests set the server's kill state and start the app. Cycling the
 * process lifecycle triggers a check, and the resulting blocked or main screen is found among
 * Robolectric's recorded activity starts. Recorded starts are not launched, so the blocked screen
 * is built from its intent and its views are read. Tests that engage the kill state or context
 * turn them off again before ending, because that state outlives the test on the shared server.
 */
package app.config3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import app.payment.ScanWaitTimes;
import com.google.gson.JsonObject;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dk.zalroza.rema1000.data.control.PaymentControl;
import java.lang.reflect.Proxy;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.AppBlockedActivity;
import dk.zalroza.rema1000.app.activity.MainActivity;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;

/** The kill switch: the stand-in's kill message blocks the app (no link, no button); the button opens the link; disengaging returns. Remote config. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillSwitchJobsTest.TaskStarts.class)
public class KillSwitchJobsTest {
  /** Records TaskStackBuilder's starts (execStartActivitiesAsUser) as Robolectric does single starts. */
  @Implements(Instrumentation.class)
  public static class TaskStarts extends ShadowInstrumentation {
    @Implementation
    protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target, Intent[] intents, Bundle options, int userId) {
      // Forwards to the shadow's single-start recording, so the intents land in the same queue
      // getNextStartedActivity reads. It returns 0, the platform's start-success code.
      execStartActivities(who, thread, token, target, intents, options);
      return 0;
    }
  }

  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
    // The flag is added once for the class with is_enabled false and value "300"; the remote
    // config test expects that 300 to reach the payment wait time.
    JsonObject wait = new JsonObject();
    wait.addProperty("id", "payment_force_scan_receipt_wait_time");
    wait.addProperty("is_enabled", false);
    wait.addProperty("value", "300");
    AppStart.server.table("featureFlags", false).add(wait);
  }

  /**
   * Declares only the accessor whose Method object is handed to the component's invocation handler
   * below.
   */
  private interface Payments {
    PaymentControl payments();
  }

  /** The remote config fetched at start (the backend's flags) gives the payment rules their wait time. */
  @Test
  public void remoteConfigSetsThePaymentWaitTime() throws Throwable {
    app.start();
    // The generated component is used here as a java.lang.reflect.Proxy. Invoking its handler with
    // Payments.payments returns the PaymentControl the app itself uses, without an injection site.
    // getInvocationHandler throws if the component is not a proxy.
    Object component = ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent();
    PaymentControl payments = (PaymentControl) Proxy.getInvocationHandler(component).invoke(component, Payments.class.getMethod("payments"), null);
    // Polled because the config fetch at start is asynchronous; the cast requires the loaded
    // payment methods to be a ScanWaitTimes.
    AppStart.await("wait time", () -> ((ScanWaitTimes) payments.loadPaymentMethods().blockingGet()).cutoffSeconds == 300);
  }

  /**
   * Each poll drains every recorded start and keeps the last one whose component class matches.
   * Starts of other activities are consumed on the way and are lost to later calls.
   */
  private static Intent awaitStarted(Class<?> type) {
    ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
    Intent[] found = new Intent[1];
    AppStart.await(type.getSimpleName() + " started", () -> {
      for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
        if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
          found[0] = next;
        }
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** The kill switch polls while the process is started; Robolectric keeps ProcessLifecycleOwner from earlier tests. */
  private static void cycleProcess() {
    // Stopping and then starting the process lifecycle makes the checks begin again even when
    // earlier tests left it started; the cast requires the owner's lifecycle to be a
    // LifecycleRegistry.
    LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    process.handleLifecycleEvent(Lifecycle.Event.ON_START);
  }

  @Test
  public void killMessageBlocksTheAppAndDisengageReturns() {
    // The kill state is set before the start, so the first check of this start already sees it.
    AppStart.server.setKilled(true, "Closed", "Back soon");
    app.start();
    cycleProcess();
    Intent blocked = awaitStarted(AppBlockedActivity.class);
    AppBlockedActivity activity = Robolectric.buildActivity(AppBlockedActivity.class, blocked).setup().get();
    assertEquals("Closed", ((TextView) activity.findViewById(R.id.app_blocked_title)).getText().toString());
    assertEquals("Back soon", ((TextView) activity.findViewById(R.id.app_blocked_text)).getText().toString());
    // Idling first lets the screen finish any posted work before the button's visibility is read.
    AppStart.idle();
    assertFalse("a message without a link shows no button", activity.findViewById(R.id.app_blocked_button).isShown());

    // After the kill state is cleared, another process cycle must lead back to the main activity.
    AppStart.server.setKilled(false, null, null);
    cycleProcess();
    assertEquals(MainActivity.class.getName(), awaitStarted(MainActivity.class).getComponent().getClassName());
  }

  /** A check that fails (the service out of reach) ends that start's polling; the app's next start polls again. */
  @Test
  public void aFailedCheckDoesNotStopTheChecksOfLaterStarts() {
    app.start();
    int port = AppStart.server.port();
    AppStart.server.stop();
    try {
      cycleProcess();
      // Waits a full second of wall time with the server stopped, giving the check time to fail.
      long refused = System.currentTimeMillis() + 1_000;
      AppStart.await("the check refused", () -> System.currentTimeMillis() > refused);
    } finally {
      AppStart.server.start(port);
    }
    // After the restart, an engaged kill switch must still be noticed on the next cycle, so a
    // failed check does not end checking for good.
    AppStart.server.setKilled(true, "Closed", "Back soon");
    cycleProcess();
    awaitStarted(AppBlockedActivity.class);
    // Cleared so the shared server does not block the app in the tests that follow.
    AppStart.server.setKilled(false, null, null);
  }

  @Test
  public void forcedUpdateShowsTheUpdateScreenAndOpensTheStore() {
    AppStart.server.setKilled(true, "Closed", "Back soon");
    // The forced_update context changes the blocked screen into the update screen while the title
    // and text set above stay on the server.
    AppStart.server.setKillContext("forced_update", null, null);
    app.start();
    cycleProcess();
    AppBlockedActivity activity = Robolectric.buildActivity(AppBlockedActivity.class, awaitStarted(AppBlockedActivity.class)).setup().get();
    assertEquals(activity.getString(R.string.emergency_update_title), ((TextView) activity.findViewById(R.id.app_blocked_title)).getText().toString());
    activity.findViewById(R.id.app_blocked_button).performClick();
    // The button must start a view of the store page for this package, built from the activity's
    // own package name.
    assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());
    // Both kill state and context are reset, as later tests expect an app that is not blocked.
    AppStart.server.setKilled(false, null, null);
    AppStart.server.setKillContext(null, null, null);
  }

  @Test
  public void buttonOpensTheMessageLink() {
    // Built directly rather than through the server, so only the screen's own handling of a link
    // is tested; the last two arguments are the button's text and its link.
    AppBlockedActivity.Parameters parameters =
        new AppBlockedActivity.Parameters("Closed", "See why", AppBlockedActivity.Parameters.Context.DEFAULT, "Read more", "https://example.com/why");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBlockedActivity.class).putExtra("parameters", parameters);
    AppBlockedActivity activity = Robolectric.buildActivity(AppBlockedActivity.class, intent).setup().get();
    // Registers an activity that handles viewing exactly this link, so a query for a handler of
    // that intent finds one.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/why")), browser);
    View button = activity.findViewById(R.id.app_blocked_button);
    button.performClick();
    // The click's start is read from the activity's shadow, since this activity was built directly
    // rather than through the app.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertNotNull(opened);
    assertEquals(Uri.parse("https://example.com/why"), opened.getData());
  }
}
