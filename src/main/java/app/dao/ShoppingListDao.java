package app.dao;

import B6.C_2;
import B6.Maybe;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListItemAndMemberCount;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListWithItems;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListWithMembers;

import query.DaoVisitor;

import java.util.Collection;
import java.util.List;

public abstract class ShoppingListDao {

    /**
     * Double dispatch: passing this lets the visitor choose its overload for ShoppingListDao.
     */
    public void accept(DaoVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void insertList(ShoppingList list);
    
    public abstract long [] insertAllListsReturnIds(Collection<ShoppingList> lists);

    public abstract void insertAllLists(Collection<ShoppingList> lists);
    
    public abstract void insertItem(ShoppingListItem item);

    public abstract long [] insertAllItemsReturnIds(Collection<ShoppingListItem> lists);

    public abstract void insertAllItems(Collection<ShoppingListItem> lists);

    public abstract void updateList(ShoppingList list);

    public abstract void updateItem(ShoppingListItem item);
    
    public abstract int deleteLists(List<ShoppingList> lists);

    public abstract int deleteItems(List<ShoppingListItem> items);

    public abstract int updateLists(List<ShoppingList> lists);

    public abstract int updateItems(List<ShoppingListItem> items);

    public abstract C_2 deleteAllLists();

    public abstract C_2 deleteAllItems();

    public abstract List<ShoppingList> getAllLists();

    public abstract List<ShoppingListItem> getAllItems();

    public abstract List<ShoppingListItem> getAllMembers();

    public abstract Maybe<ShoppingList> observeList(long listId);

    public abstract Maybe<ShoppingListItem> observeItem(int itemId);

    public abstract ShoppingListWithItems getListWithItems(long listId);

    public abstract ShoppingListWithMembers getListWithMembers(long listId);

    public abstract int countMembersInList(long listId);

    public abstract int countItemsInList(long listId);

    public abstract int countItems();

    public abstract int countLists();

    /**
     * The two counts come from separate queries with no transaction, so a write in between can
     * make them disagree. The constructor takes the member count first and the item count second;
     * keep that order.
     */
    public ShoppingListItemAndMemberCount getItemAndMemberCount(long listId) {
        return new ShoppingListItemAndMemberCount(
                countMembersInList(listId),
                countItemsInList(listId)
        );
    }

    /**
     * Here memberId comes before statusFlags. In observeItemsByListAndStatus the flags come first,
     * so don't swap the arguments between the two.
     */
    public abstract Maybe<List<ShoppingListItem>> observeItemsByListAndMember(long listId, int memberId, int statusFlags);

    public abstract Maybe<List<ShoppingListItem>> observeItemsByListAndStatus(long listId, int statusFlags, int memberIdFlag);

    public abstract Maybe<List<ShoppingListItem>> observeItemsByListAndName(long listId, String name);

    public abstract Maybe<ShoppingList> observeListByName(long listId, String name);

    // Reactive Save

    public abstract C_2 saveList(ShoppingList shopList);

    public abstract C_2 saveItem(ShoppingListItem item);
}
