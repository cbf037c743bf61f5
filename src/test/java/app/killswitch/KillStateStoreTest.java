/*
 * Starts a local backend once for the class and points the SDK configuration at its kill-switch
 * path. It then fetches three times with one store instance while changing what the backend
 * serves. This shows that each fetch reports the current state rather than one kept from before.
 */
package app.killswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.appdata.AppData;
import app.config4.SdkState;
import app.killswitch.model.KillState;
import app.killswitch.store.KillStateStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.backend.BackendServer;

/** The kill switch asks the kill-switch service for this app version's state. */
public class KillStateStoreTest {
  private static final BackendServer server = new BackendServer();
  private static final AppData app = new AppData("android", "dk.zalroza.rema1000", "1.0");

  @BeforeClass
  public static void startServer() {
    server.start(0);
    // This configuration is built from server.url(), so it must follow the start above.
    SdkState.SdkInitializer.applyConfiguration(
        new SdkState.Configuration("test", "key", false, false, server.url() + "/killswitch/"));
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Test
  public void killedOnlyWhileTheServiceSaysSo() {
    KillStateStore store = new KillStateStore();
    // An untouched server reports no kill, so the first fetch must yield the shared Cleared
    // instance, compared by identity.
    assertSame(KillState.Cleared.INSTANCE, store.fetchKillState(app).blockingGet());

    server.setKilled(true, "Update needed", "This version is blocked");
    // The same store fetches again after the change and must now see Killed with exactly the title
    // and message set above.
    KillState state = store.fetchKillState(app).blockingGet();
    assertTrue(state instanceof KillState.Killed);
    assertEquals("Update needed", ((KillState.Killed) state).getKillMessage().getTitle());
    assertEquals("This version is blocked", ((KillState.Killed) state).getKillMessage().getMessage());

    // Clearing with null texts must bring the next fetch back to Cleared.
    server.setKilled(false, null, null);
    assertSame(KillState.Cleared.INSTANCE, store.fetchKillState(app).blockingGet());
  }
}
