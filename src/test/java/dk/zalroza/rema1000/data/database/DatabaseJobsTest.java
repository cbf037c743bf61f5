/*
 * Seeds an earlier install before the application starts. EarlierInstall lets Room build the
 * current schema, reshapes it, stamps it as version 4, writes a separate legacy SQLite file
 * holding a second list, and points the "current_list" preference at list 1. Only then does it
 * hand over to the normal start-up. The test waits until the stored "migration_version" reaches 2,
 * starts the app and checks that the shopping list tab shows the seeded list with its item. It
 * then reads both lists back through the lists repository and checks that the one with remote id 0
 * carries an item amount of 3.
 */
package dk.zalroza.rema1000.data.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.fragment.ShoppingListContentFragment;
import app.fragment.ShoppingListFragment;
import app.main.MainFragment;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.TestRemaApplication;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app started over an earlier install: its Room database at version 4 and the first version's list file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatabaseJobsTest.EarlierInstall.class)
public class DatabaseJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  public static class EarlierInstall extends TestRemaApplication {
    @Override
    public void onCreate() {
      // Opening the writable database makes Room create its tables at the current schema. The
      // statements then add a RecipeFavorite table, drop three columns, and insert one list with
      // remote id 77 and one item, Chips (amount 2), at shoppingListId 1.
      RemaDatabase room = Room.databaseBuilder(this, RemaDatabase.class, "rema.db").build();
      SupportSQLiteDatabase db = room.getOpenHelper().getWritableDatabase();
      for (String sql : new String[] {"CREATE TABLE RecipeFavorite (id INTEGER PRIMARY KEY)",
          "ALTER TABLE GarveVikItem DROP COLUMN temperatureZone", "ALTER TABLE ShoppingListItem DROP COLUMN source",
          "ALTER TABLE GarveVik DROP COLUMN lastSynchedDayOfYear",
          "INSERT INTO ShoppingList (name, approved, active, remoteId, deleted, localChangeFlags) VALUES ('Fredag', 1, 1, 77, 0, 0)",
          "INSERT INTO ShoppingListItem (shoppingListId, name, storeId, storeItemId, amount, bought, remoteId, deleted, localChangeFlags)"
              + " VALUES (1, 'Chips', 0, 0, 2, 0, 501, 0, 0)"}) {
        db.execSQL(sql);
      }
      // The user version is set to 4 before closing, so the app's next open sees version 4 and
      // Room's upgrade path from there runs.
      db.setVersion(4);
      room.close();
      // The legacy file repeats list 1 with the same remote id 77 and name as the Room row, and
      // adds list 2 with remote id 0. Its only item, Mel with amount 3, belongs to list 2 through
      // shoppingList_id.
      SQLiteDatabase legacy = openOrCreateDatabase("MBDatabase.db", MODE_PRIVATE, null);
      legacy.execSQL("CREATE TABLE ShoppingList (id INTEGER, remoteId INTEGER, name TEXT)");
      legacy.execSQL("INSERT INTO ShoppingList VALUES (1, 77, 'Fredag'), (2, 0, 'Gammel liste')");
      legacy.execSQL("CREATE TABLE ShoppingListItem (shoppingList_id INTEGER, remoteId INTEGER, name TEXT, amount INTEGER,"
          + " bought INTEGER, storeId INTEGER, storeItemId INTEGER)");
      legacy.execSQL("INSERT INTO ShoppingListItem VALUES (2, 0, 'Mel', 3, 0, 0, 0)");
      legacy.close();
      // commit writes synchronously, so the preference is stored before super.onCreate begins the
      // app's own start-up.
      PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("current_list", 1).commit();
      // Called last, so all seeded data exists before the application's start-up reads it.
      super.onCreate();
    }
  }

  /**
   * Subscribes with a TestObserver, waits until either a value or an error has arrived, fails on
   * an error and otherwise returns the first value for the caller to cast.
   */
  private static Object get(Single<?> call) {
    TestObserver<?> result = call.test();
    AppStart.await("answer", () -> result.valueCount() + result.errorCount() > 0);
    return result.assertNoErrors().values().get(0);
  }

  @Test
  public void earlierDatabasesAreMigratedAndTheirActiveListShown() {
    // The list screen is checked only after the stored migration version reaches 2, so the
    // migrations have recorded their progress before the UI loads data.
    AppStart.await("start-up migrations", () -> PreferenceManager.getDefaultSharedPreferences(
        RuntimeEnvironment.getApplication()).getInt("migration_version", 0) == 2);
    app.start();
    // Fragment 0 of the main fragment is the shopping list tab; its current child becomes a
    // content fragment once a list is loaded.
    ShoppingListFragment tab = (ShoppingListFragment) app.awaitTop(MainFragment.class).getFragment(0);
    AppStart.await("list shown", () -> tab.getCurrentFragment() instanceof ShoppingListContentFragment
        && ((ShoppingListContentFragment) tab.getCurrentFragment()).getShoppingList() != null);
    ShoppingList shown = ((ShoppingListContentFragment) tab.getCurrentFragment()).getShoppingList();
    assertEquals("Fredag", shown.getName());
    assertEquals("Chips", shown.getItems().get(0).getName());

    // firstOrError takes the first emission of the list stream; comparing sets of names ignores
    // order.
    List<?> lists = (List<?>) get(AppStart.lists().observeShoppingLists().firstOrError());
    assertEquals(Set.of("Fredag", "Gammel liste"), lists.stream().map(l -> ((ShoppingList) l).getName()).collect(Collectors.toSet()));
    // Only the legacy "Gammel liste" row has remote id 0, so this picks the imported list and
    // reloads it by id; its Mel item must keep amount 3.
    ShoppingList imported = (ShoppingList) get(AppStart.lists().findListById(((ShoppingList) lists.stream()
        .filter(l -> ((ShoppingList) l).getRemoteId() == 0).findFirst().get()).getId()));
    assertEquals(3, imported.getItems().get(0).getAmount());
  }
}
