/*
 * Room query result that extends a shopping list row with its items. The list columns go to the
 * base class, and Room fills the items by matching each item row's shoppingListId to this list's
 * id. The @Relation declares the item table by entity, while the field holds
 * ShoppingListItemWithStoreItem, so each item also carries its store item.
 */
package dk.zalroza.rema1000.model.shoppinglist.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Relation;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;

import java.util.List;

import org.joda.time.DateTime;

public class ShoppingListWithItems extends ShoppingList
{
	@Relation(parentColumn = "id", entityColumn = "shoppingListId", entity = ShoppingListItem.class)
	private final List<ShoppingListItemWithStoreItem> items;

	@SuppressWarnings("unchecked")
	public ShoppingListWithItems(long id, int remoteId, @NonNull String name,
			@NonNull DateTime createTime, int localChangeFlags, @Nullable String colorHex,
			@Nullable String icon, boolean deleted, boolean relevantForWidget, @NonNull
			List<? extends ShoppingListItem> items)
	{
		super(id, remoteId, name, createTime, localChangeFlags, colorHex, icon, deleted,
				relevantForWidget);
		// The cast is unchecked and is not verified at runtime; the same list object is kept, not
		// copied.
		this.items = (List<ShoppingListItemWithStoreItem>) items;
	}

	@Override
	@NonNull
	public List<? extends ShoppingListItem> getItems()
	{
		return items;
	}
}
