/*
 * Declares the shopping-list operations as RxJava calls: Single and Maybe for one result,
 * Completable for changes, and Observable for values that keep coming. The default methods below
 * forward each to one abstract call, so different screens can use their own names for the same
 * operation. copy is the one default with logic of its own: it turns an existing list's items into
 * descriptors and hands them to createListFromItems.
 */
package control;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import android.content.Context;
import dk.zalroza.rema1000.model.job.OrderMode;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrigin;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrderValidation;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import java.util.List;
import java.util.ArrayList;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemDescriptor;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListItemAndMemberCount;
import io.reactivex.Completable;
import io.reactivex.Single;

public interface ShoppingListControl {

    Single<ShoppingList> findListById(long listId);

    Completable addStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin);

    Observable<ShoppingList> observeActiveLists();

    Completable renameShoppingList(ShoppingList shoppingList, String newName);

    Completable checkEmptyLists();

    String getShareUrl(int listId);

    /**
     * list is raw; copy passes ShoppingListItemDescriptor objects in it.
     */
    Completable createListFromItems(String name, List list, ShoppingListOrigin origin);

    Single getOrCreateList(String title);

    Single fetchListData(ShoppingList shoppingList);

    Completable addMemberToList(ShoppingListMember shoppingListMember, long listId);

    Completable deleteShoppingList(ShoppingList shoppingList);

    Single<Integer> observeStoreItem(GarveVikItem storeItem);

    Completable changeItemAmount(ShoppingListItem item, int delta);

    Observable<List<ShoppingList>> observeShoppingLists();

    Single getListItemCount(ShoppingList shoppingList);

    Completable deleteItem(ShoppingListItem item);

    Completable activateList(ShoppingList list);

    Single getSyncTime();

    Completable addGenericItemByName(String name, ShoppingListOrigin origin);

    Completable updateItemStoreItem(long itemId, int storeId, int storeItemId);

    Single getListWithMembers(long listId);

    Completable shareListByEmail(Context context, String email, long listId);

    Completable removeStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin);

    Single<ShoppingList> getListSynced(long listId);

    Single<ShoppingListOrderValidation> validateListOrder(long listId, OrderMode orderMode);

    String getDateTitle();

    Single getSyncStatus();

    Single<Integer> observeGenericItem(String name);

    Completable deleteAllShoppingLists();

    Completable removeGenericItem(String name, ShoppingListOrigin origin);

    Completable activateListByRemoteId(int remoteId);

    Completable shareListByPhone(Context context, String phoneNumber, long listId);

    /**
     * A Maybe may complete with no value, unlike the Single calls here.
     */
    Maybe findMember(List emails, List phoneNumbers);

    Completable setItemBoughtState(ShoppingListItem item, boolean bought);

    // ---- the names the item list widget uses for the same calls ----

    default Completable add(GarveVikItem storeItem, ShoppingListOrigin origin) {
        // Same call under the item list widget's name; none of these four aliases adds anything to
        // the call it forwards to.
        return addStoreItem(storeItem, origin);
    }

    default Completable remove(GarveVikItem storeItem, ShoppingListOrigin origin) {
        return removeStoreItem(storeItem, origin);
    }

    default Completable addByName(String name, ShoppingListOrigin origin) {
        return addGenericItemByName(name, origin);
    }

    default Completable removeByName(String name, ShoppingListOrigin origin) {
        return removeGenericItem(name, origin);
    }

    /** The amount of the store item on the active list. */
    default Single<Integer> getAmount(GarveVikItem storeItem) {
        // A Single, so the caller gets one amount per subscription and has to subscribe again to
        // see a later change.
        return observeStoreItem(storeItem);
    }

    default Single<Integer> getAmountByName(String name) {
        return observeGenericItem(name);
    }

    /** The active list, and again after each sync. */
    default Observable<ShoppingList> observeList() {
        return observeActiveLists();
    }

    // ---- the names the lists and catalogue screens use ----

    default Single<ShoppingListItemAndMemberCount> observeCounts(ShoppingList list) { return getListItemCount(list); }

    /**
     * Forwards to getOrCreateList, whose raw Single is returned here as Single<ShoppingList>.
     */
    default Single<ShoppingList> createList(String title) { return getOrCreateList(title); }

    /**
     * subtract and remove both reach removeStoreItem, so they behave the same.
     */
    default Completable subtract(GarveVikItem storeItem, ShoppingListOrigin origin) { return removeStoreItem(storeItem, origin); }

    /** The active list, and again after each change. */
    default Observable<ShoppingList> observeShoppingList() { return observeActiveLists(); }

    /** All lists; empty when the user has none. */
    default Observable<List<ShoppingList>> observeDepartments() { return observeShoppingLists(); }

    /** The other users on any of the user's lists (earlier invitees). */
    default Single<List<ShoppingListMember>> getPreviousMembers() { return getSyncTime(); }

    default Single<List<ShoppingListMember>> getShoppingLists() { return getSyncTime(); }

    /** A new list with the list's name and items; it becomes the active list. */
    default Completable copy(ShoppingList list) {
        // Builds one descriptor per item that is not deleted, from its store item id, amount and
        // name; a list of four items with one deleted gives three descriptors, and an empty list
        // gives none.
        List<ShoppingListItemDescriptor> items = new ArrayList<>();
        for (ShoppingListItem item : list.getItems()) {
            // Deleted items can still be in getItems, so they are skipped here or they would come
            // back in the copy.
            if (!item.isDeleted()) items.add(new ShoppingListItemDescriptor(item.getStoreItemId(), item.getAmount(), item.getName()));
        }
        // The origin passed on is ShoppingListOrigin(null, Analytics.Origin.SHOPPING_LIST),
        // whatever the source list's own origin was.
        return createListFromItems(list.getName(), items, new ShoppingListOrigin(null, Analytics.Origin.SHOPPING_LIST));
    }

    /**
     * An unchecked exception, so it can pass through Rx streams and lambdas without being
     * declared; its message is fixed.
     */
    class SyncFailedException extends RuntimeException {
        public SyncFailedException() {
            super("Shopping list sync failed");
        }
    }
}
