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
import io.reactivex.Completable;
import io.reactivex.Single;

public interface ShoppingListControl {

    Single<ShoppingList> findListById(long listId);

    Completable addStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin);

    Observable<ShoppingList> observeActiveLists();

    Completable renameShoppingList(ShoppingList shoppingList, String newName);

    Completable checkEmptyLists();

    String getShareUrl(int listId);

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

    Maybe findMember(List emails, List phoneNumbers);

    Completable setItemBoughtState(ShoppingListItem item, boolean bought);

    // ---- the names the item list widget uses for the same calls ----

    default Completable add(GarveVikItem storeItem, ShoppingListOrigin origin) {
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
        return observeStoreItem(storeItem);
    }

    default Single<Integer> getAmountByName(String name) {
        return observeGenericItem(name);
    }

    /** The active list, and again after each sync. */
    default Observable<ShoppingList> observeList() {
        return observeActiveLists();
    }

    class SyncFailedException extends RuntimeException {
        public SyncFailedException() {
            super("Shopping list sync failed");
        }
    }
}
