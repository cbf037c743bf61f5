/*
 * Robolectric tests of the app's ShoppingListControl, taken from AppStart, against the shared
 * server. Every call is subscribed with a TestObserver and polled through AppStart.await until it
 * has emitted a value or an error, because the work finishes off the test thread. The sync test
 * stops the server, changes the list on the phone, adds an item on the server side, then restarts
 * the server and waits for both sides to merge.
 */
package app.bratetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import control.ShoppingListControl;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.data.database.NotFoundError;
import dk.zalroza.rema1000.data.database.ShoppingListNotFoundError;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListDeliveryOptions;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrigin;
import dk.zalroza.rema1000.service.error.ApiV3Error;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.util.HashMap;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's shopping lists (control.ShoppingListControl from the DI root) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListSyncJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /**
   * Returns once either count is above zero, so callers must check which one it was: get asserts
   * no errors, and the other callers read errors().
   */
  private static TestObserver<?> run(Single<?> call) {
    TestObserver<?> result = call.test();
    AppStart.await("answer", () -> result.valueCount() + result.errorCount() > 0);
    return result;
  }

  private static Object get(Single<?> call) {
    return run(call).assertNoErrors().values().get(0);
  }

  private static ShoppingList active() {
    return (ShoppingList) get(AppStart.lists().observeActiveLists().firstOrError());
  }

  /** Name to amount (negative when bought) of the active list's items, as stored on the phone. */
  private static Map<String, Integer> items(ShoppingList list) {
    Map<String, Integer> items = new HashMap<>();
    for (ShoppingListItem item : list.getItems()) {
      if (!item.isDeleted()) items.put(item.getName(), item.isBought() ? -item.getAmount() : item.getAmount());
    }
    return items;
  }

  @Test
  public void changesMadeOfflineAreSentAndMergedWithTheServers() {
    app.signIn("test-token-customer").withSyncedLists();
    ShoppingListControl lists = AppStart.lists();
    ShoppingList weekend = active();
    assertEquals("Weekend", weekend.getName());
    // From here on, the bought state and the added milk exist only on the phone until the server
    // is back.
    AppStart.server.stop();
    ShoppingListItem bananas = weekend.getItems().stream().filter(i -> i.getName().equals("Bananer")).findFirst().get();
    get(lists.setItemBoughtState(bananas, true).toSingleDefault(true));
    get(lists.addGenericItemByName("Mælk", new ShoppingListOrigin(null, Analytics.Origin.SHOPPING_LIST)).toSingleDefault(true));
    // With the server down, the sync status Single fails with SyncFailedException.
    assertTrue(run(lists.getSyncStatus()).errors().get(0) instanceof ShoppingListControl.SyncFailedException);
    JsonObject apples = new JsonObject();
    apples.addProperty("id", 900);
    apples.addProperty("name", "Æbler");
    apples.addProperty("amount", 3);
    // Adds an item straight to the server's list, with id 900, to stand for a change made
    // elsewhere while the phone was offline.
    AppStart.server.table("lists", false).get(0).getAsJsonObject().getAsJsonArray("items").add(apples);
    // Restarts on the same port, so the address the app already uses still reaches the server.
    AppStart.server.start(AppStart.server.port());

    // Both conditions are awaited: the server's apples must have arrived, and the list must report
    // itself synced.
    AppStart.await("merged", () -> items(active()).containsKey("Æbler") && active().isSynced());
    // Bananer -2 means two bought, and Kaffe -1 one bought. Mælk 1 was added offline and Æbler 3
    // came from the server, giving five items, which matches the server's item count below.
    assertEquals(Map.of("Bananer", -2, "Rugbrød", 1, "Kaffe", -1, "Mælk", 1, "Æbler", 3), items(active()));
    JsonObject onServer = AppStart.server.table("lists", true).get(0).getAsJsonObject();
    assertEquals(5, onServer.getAsJsonArray("items").size());
    assertTrue(onServer.getAsJsonArray("items").get(0).getAsJsonObject().get("bought").getAsBoolean());
    ShoppingListDeliveryOptions options = (ShoppingListDeliveryOptions) get(lists.fetchListData(active()));
    assertTrue(options.getLogisticOptions().getDelivery().isAvailable());
    assertEquals(39.0, options.getLogisticOptions().getDelivery().getPrice(), 0.001);
  }

  @Test
  public void missingListsAndErrorAnswers() {
    // This user has no list with remote id 1, and no synced lists are requested.
    app.signIn("test-token-other");
    ShoppingListControl lists = AppStart.lists();
    assertTrue(run(lists.findListById(4242)).errors().get(0) instanceof NotFoundError);
    // toSingleDefault turns the Completable into a Single so that run can observe it. Activating
    // the unknown remote id fails with ShoppingListNotFoundError.
    Throwable missing = run(lists.activateListByRemoteId(1).toSingleDefault(true)).errors().get(0);
    assertTrue(missing instanceof ShoppingListNotFoundError);
    ShoppingList notShared = new ShoppingList("Weekend");
    notShared.setRemoteId(1);
    // A local list pointed at remote id 1, which belongs to another user, gets an ApiV3Error from
    // the server.
    assertTrue(run(lists.fetchListData(notShared)).errors().get(0) instanceof ApiV3Error);
  }
}
