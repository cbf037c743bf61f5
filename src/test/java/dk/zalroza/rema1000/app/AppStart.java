package dk.zalroza.rema1000.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.debug.MoreFragment;
import app.main.MainFragment;

import app.screens.SectionFragment;
import control.ShoppingListControl;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import io.reactivex.observers.TestObserver;
import java.lang.reflect.Proxy;
import dk.zalroza.rema1000.app.activity.MainActivity;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/**
 * The app as it starts: RemaApplication (from the manifest) and MainActivity against the backend stand-in that
 * {@link #boot()} starts for the test class (RemaConfig reads rema.server when the application is created).
 */
public final class AppStart extends ExternalResource {
  public static BackendServer server;
  public ActivityController<MainActivity> controller;
  public MainActivity activity;

  /** Call from @BeforeClass: a fresh backend for the class. */
  public static void boot() {
    if (server != null) {
      server.stop();
    }
    server = new BackendServer();
    server.start(0);
    System.setProperty("rema.server", server.url());
  }

  /** Signs the app in as a seeded user (the token UserManager keeps) before the start. */
  public AppStart signIn(String token) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("mobilebuy_access_token", token).commit();
    return this;
  }

  /**
   * After {@link #signIn}: the user's lists are on the phone before the start, as for a returning user (a device
   * announces its network at once, which starts the list sync; Robolectric doesn't, so the list tab finds none and
   * makes a new one).
   */
  public AppStart withSyncedLists() {
    TestObserver<?> synced = lists().getSyncStatus().test();
    await("first list sync", () -> synced.valueCount() + synced.errorCount() > 0);
    return this;
  }

  private interface EntryPoint {
    ShoppingListControl shoppingLists();
  }

  /** The app's shopping lists as its DI root provides them, asked for as a Hilt entry point asks. */
  public static ShoppingListControl lists() {
    Object component = ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent();
    try {
      return (ShoppingListControl) Proxy.getInvocationHandler(component).invoke(component, EntryPoint.class.getMethod("shoppingLists"), null);
    } catch (Throwable e) {
      throw new IllegalStateException(e);
    }
  }

  /** An app on the phone that takes the given action for URIs of the scheme (a browser, a mail or SMS app). */
  public void handles(String action, String scheme) {
    ComponentName handler = new ComponentName(scheme + ".app", scheme + ".app.Handler");
    IntentFilter filter = new IntentFilter(action);
    filter.addDataScheme(scheme);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
  }

  public MainActivity start() {
    return start(new Intent(Intent.ACTION_MAIN));
  }

  public MainActivity start(Intent intent) {
    intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    activity = controller.get();
    idle();
    return activity;
  }

  /**
   * Runs the main looper's due tasks. A view animation waiting for the layout of a view in a hidden section re-posts
   * itself at once for as long as the section stays hidden; as on a device, the other tasks still run, and after
   * many tasks the test goes on.
   */
  public static void idle() {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    for (int n = 0; n < 100_000 && !looper.isIdle(); n++) {
      looper.runOneTask();
    }
  }

  /** Runs the main looper until the condition holds (network answers come on other threads). */
  public static void await(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        fail("Timed out waiting for " + what);
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public SectionFragment<?, ?> top() {
    return activity.getNavigator2().getTopSection();
  }

  /** Shows the home screen's more tab and returns its view. */
  public View moreTab() {
    MainFragment main = awaitTop(MainFragment.class);
    main.setPage(3, false);
    await("more tab", () -> main.findChildOfClass(MoreFragment.class) != null);
    return main.findChildOfClass(MoreFragment.class).getView();
  }

  /** Waits until the top section is of the given class. */
  public <T> T awaitTop(Class<T> type) {
    await(type.getSimpleName() + " on top", () -> type.isInstance(top()));
    return type.cast(top());
  }

  @Override
  protected void after() {
    if (controller != null) {
      controller.pause().stop().destroy();
    }
  }
}
