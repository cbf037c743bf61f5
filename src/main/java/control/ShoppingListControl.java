package control;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import android.content.Context;
import dk.zalroza.rema1000.model.job.OrderMode;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrigin;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Single;

public interface ShoppingListControl {

    Single findListById(long listId);

    Completable addStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin);

    Observable observeActiveLists();

    Completable renameShoppingList(ShoppingList shoppingList, String newName);

    Completable checkEmptyLists();

    String getShareUrl(int listId);

    Completable createListFromItems(String name, List list, ShoppingListOrigin origin);

    Single getOrCreateList(String title);

    Single fetchListData(ShoppingList shoppingList);

    Completable addMemberToList(ShoppingListMember shoppingListMember, long listId);

    Completable deleteShoppingList(ShoppingList shoppingList);

    Single observeStoreItem(GarveVikItem storeItem);

    Completable changeItemAmount(ShoppingListItem item, int delta);

    Observable observeShoppingLists();

    Single getListItemCount(ShoppingList shoppingList);

    Completable deleteItem(ShoppingListItem item);

    Completable activateList(ShoppingList list);

    Single getSyncTime();

    Completable addGenericItemByName(String name, ShoppingListOrigin origin);

    Completable updateItemStoreItem(long itemId, int storeId, int storeItemId);

    Single getListWithMembers(long listId);

    Completable shareListByEmail(Context context, String email, long listId);

    Completable removeStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin);

    Single getListSynced(long listId);

    Single validateListOrder(long listId, OrderMode orderMode);

    String getDateTitle();

    Single getSyncStatus();

    Single observeGenericItem(String name);

    Completable deleteAllShoppingLists();

    Completable removeGenericItem(String name, ShoppingListOrigin origin);

    Completable activateListByRemoteId(int remoteId);

    Completable shareListByPhone(Context context, String phoneNumber, long listId);

    Maybe findMember(List emails, List phoneNumbers);

    Completable setItemBoughtState(ShoppingListItem item, boolean bought);

    class SyncFailedException extends RuntimeException {
        public SyncFailedException() {
            super("Shopping list sync failed");
        }
    }
}
