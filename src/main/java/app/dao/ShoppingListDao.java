/*
 * Declares the data access contract for shopping lists, their items and members, and the relations
 * between members and lists. It mixes blocking calls with Single and Maybe results for reactive
 * callers. The two concrete methods let a visitor run its own sequence of calls against this
 * instance and combine two count queries into one result object.
 */
package app.dao;

import io.reactivex.Single;
import io.reactivex.Maybe;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.shoppinglist.relation.ShoppingListMemberRelation;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListItemAndMemberCount;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListWithItems;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListWithMembers;

import app.visitor.DaoVisitor;

import java.util.Collection;
import java.util.List;

public abstract class ShoppingListDao {

    /**
     * Hands this DAO to the visitor, which issues its own calls on it; this method does nothing
     * else.
     */
    public void runInTransaction(DaoVisitor visitor) {
        visitor.visit(this);
    }

    public abstract Single<Long> insertList(ShoppingList list);
    
    public abstract long [] insertLists(Collection<? extends ShoppingList> lists);

    public abstract void insertMembers(Collection<? extends ShoppingListMember> members);
    
    public abstract Single<Long> insertItem(ShoppingListItem item);

    public abstract long [] insertItems(Collection<? extends ShoppingListItem> items);

    public abstract void insertMemberRelations(Collection<? extends ShoppingListMemberRelation> relations);

    public abstract void updateList(ShoppingList list);

    public abstract void updateItem(ShoppingListItem item);
    
    public abstract int deleteLists(List<ShoppingList> lists);

    public abstract void deleteList(ShoppingList list);

    public abstract void deleteItem(ShoppingListItem item);

    public abstract int deleteItems(List<ShoppingListItem> items);

    public abstract int updateLists(List<ShoppingList> lists);

    public abstract int updateItems(List<ShoppingListItem> items);

    public abstract int deleteAllLists();

    public abstract int deleteAllMembers();

    public abstract List<ShoppingList> getAllLists();

    public abstract List<ShoppingListItem> getAllItems();

    public abstract List<ShoppingList> getUnsyncedLists();

    public abstract Single<List<ShoppingList>> getNonDeletedLists();

    public abstract Single<List<ShoppingListMember>> getSyncTime();

    public abstract Maybe<ShoppingList> findListByRemoteId(int remoteId);

    public abstract Maybe<ShoppingListItem> findItem(long itemId);

    public abstract ShoppingListWithItems getList(long listId);

    public abstract ShoppingListWithMembers getListWithMembers(long listId);

    public abstract int countMembersInList(long listId);

    public abstract int countItemsInList(long listId);


    /**
     * Runs two separate count queries and passes them to the constructor members first, then
     * items. For example, a list with 3 members and 5 items gives the arguments 3 and 5.
     */
    public ShoppingListItemAndMemberCount getItemAndMemberCount(long listId) {
        return new ShoppingListItemAndMemberCount(
                countMembersInList(listId),
                countItemsInList(listId)
        );
    }

    /**
     * Items are looked up by list plus store and store item id, or, for generic items, by list
     * plus name. These lookups return Maybe, so a caller can handle absence as an empty result.
     */
    public abstract Maybe<Integer> findStoreItemAmount(long listId, int storeId, int storeItemId);

    public abstract Maybe<ShoppingListItem> findStoreItem(long listId, int storeId, int storeItemId);

    public abstract Maybe<ShoppingListItem> findGenericItem(long listId, String name);

    public abstract Maybe<Integer> findGenericItemAmount(long listId, String name);

    // Reactive Save


}
