package dk.zalroza.rema1000.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.main.MainFragment;
import app.stores.ui.StoresFragment;
import dk.zalroza.rema1000.app.activity.MainActivity;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: RemaApplication builds the graph, MainActivity shows the home tabs; shortcuts open their screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  @Test
  public void startsWithTheHomeTabs() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof RemaApplication);
    MainActivity activity = app.start();
    MainFragment home = app.awaitTop(MainFragment.class);
    assertNotNull(home.getView());
    assertTrue(activity.getNavigator2().getRootSection() == home);
  }

  @Test
  public void storesShortcutOpensTheStores() {
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_STORES"));
    app.awaitTop(StoresFragment.class);
  }
}
