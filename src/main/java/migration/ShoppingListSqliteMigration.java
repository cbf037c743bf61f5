/*
 * Version-1 migration that moves shopping lists and items kept only locally from the legacy SQLite
 * database MBDatabase.db into the ShoppingListDao, then re-activates the list that was current.
 * importLegacyDatabase runs first and records the current list in activeList or activeRemoteId.
 * activateList then reads those fields, so the two must run in that order on the same instance.
 * Rows with a positive remoteId are not copied, and the legacy database file is deleted after a
 * successful import.
 */
package migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.ShoppingListDao;
import app.rx.schedulers.SchedulerProvider;

import control.ShoppingListControl;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

public class ShoppingListSqliteMigration implements Migration2 {
    private final ShoppingListDao repository;
    private final ShoppingListControl localStore;
    private final SharedPreferences prefs;
    private final SchedulerProvider scheduler;

    /**
     * Set during import to the imported list whose old id matched current_list; null when that
     * list was remote or absent.
     */
    private ShoppingList activeList = null;
    /**
     * Remote id of the current list when it had one. It starts at -1, and activateList treats any
     * value of 0 or less as absent.
     */
    private int activeRemoteId = -1;

    public ShoppingListSqliteMigration(ShoppingListDao repository,
                                       ShoppingListControl localStore,
                                       SharedPreferences prefs,
                                       SchedulerProvider scheduler) {
        this.repository = repository;
        this.localStore = localStore;
        this.prefs = prefs;
        this.scheduler = scheduler;
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public Completable migrate(final Context ctx) {
        // defer delays the call to activateList until the import has run. Calling it directly
        // would read the fields before the import sets them, so the step would complete without
        // activating anything.
        return Completable.fromAction(() -> importLegacyDatabase(ctx))
                .andThen(Completable.defer(this::activateList))
                .subscribeOn(scheduler.single());
    }

    private void importLegacyDatabase(Context ctx) {
        final int localId = prefs.getInt("current_list", -1);
        // Checked first because openOrCreateDatabase would otherwise create an empty database
        // file.
        if (!ctx.getDatabasePath("MBDatabase.db").exists()) {
            return;
        }
        SQLiteDatabase db = ctx.openOrCreateDatabase("MBDatabase.db", Context.MODE_PRIVATE, null);
        if (db != null) {
            try {
            Map<Integer, ShoppingList> importMap = new HashMap<>();
            Cursor cur = db.query("ShoppingList", null, null, null, null, null, null);
            while (cur.moveToNext()) {
                int listId = cur.getInt(cur.getColumnIndex("id"));
                int remoteId = cur.getInt(cur.getColumnIndex("remoteId"));
                // Rows already on the server are skipped; only the current row's remoteId is kept
                // for activation. Example: with current_list 3, a row with id 3 and remoteId 42
                // sets activeRemoteId to 42 and imports nothing for that row.
                if (remoteId > 0) {
                    if (listId == localId) {
                        this.activeRemoteId = remoteId;
                        Logger.d("Remote active shopping list id: %d", remoteId);
                    }
                    continue;
                }
                String name = cur.getString(cur.getColumnIndex("name"));
                // Keyed by the old local id so that items can find their new list; a repeated id
                // replaces the earlier entry.
                importMap.put(listId, new ShoppingList(name));
            }
            cur.close();
            // Null when the current list was remote or missing, or when current_list was unset.
            activeList = importMap.get(localId);
            if (activeList != null) {
                Logger.d("Local active shopping list: %s", activeList);
            }
            Logger.d("Inserting %d migrated shopping lists", importMap.size());
            List<ShoppingList> lists = new ArrayList<>(importMap.values());
            // The returned ids are matched to lists by position. They must be set before the item
            // loop, which reads list.getId().
            long[] ids = repository.insertLists(lists);
            for (int i =0; i < lists.size(); i++) {
                lists.get(i).setId(ids[i]);
            }
            List<ShoppingListItem> items = new ArrayList<>();
            Cursor itemCursor = db.query("ShoppingListItem", null, null, null, null, null, null);
            while (itemCursor.moveToNext()) {
                int remoteId = itemCursor.getInt(itemCursor.getColumnIndex("remoteId"));
                // Remote items are skipped in the same way as remote lists.
                if (remoteId > 0) {
                    continue;
                }
                // Items whose shoppingList_id does not name an imported list, such as items of
                // remote lists, are dropped.
                ShoppingList list = importMap.get(itemCursor.getInt(itemCursor.getColumnIndex("shoppingList_id")));
                if (list != null) {
                    String name = itemCursor.getString(itemCursor.getColumnIndex("name"));
                    int amount = itemCursor.getInt(itemCursor.getColumnIndex("amount"));
                    // Only a stored value of 1 counts as bought; any other value gives false.
                    boolean bought = itemCursor.getInt(itemCursor.getColumnIndex("bought")) == 1;
                    int storeId = itemCursor.getInt(itemCursor.getColumnIndex("storeId"));
                    int storeItemId = itemCursor.getInt(itemCursor.getColumnIndex("storeItemId"));
                    items.add(new ShoppingListItem(list.getId(), name, amount, bought, storeId, storeItemId));
                }
            }
            itemCursor.close();
            Logger.d("Inserting %d migrated shopping list items", items.size());
            repository.insertItems(items);
            } finally {
                db.close();
            }
            // Reached only when the import threw no exception, and after finally has closed the
            // database.
            ctx.deleteDatabase("MBDatabase.db");
        }
    }

    private CompletableSource activateList() {
        Completable job;
        // The local list takes precedence. The remote id is used only when no local list matched,
        // and with neither the step completes at once.
        if (activeList != null) {
            job = localStore.activateList(activeList);
        } else if (activeRemoteId > 0) {
            job = localStore.activateListByRemoteId(activeRemoteId);
        } else {
            job = Completable.complete();
        }
        return job;
    }

}
