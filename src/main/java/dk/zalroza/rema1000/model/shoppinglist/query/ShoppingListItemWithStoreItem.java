/*
 * Room query result that extends a shopping list item row with the store item it points at. Room
 * passes the item's own columns and the resolved store item into the constructor, which hands the
 * columns to the base class and keeps the store item here. Callers reach it through getStoreItem,
 * overridden from the base type, so code holding a plain ShoppingListItem still gets the resolved
 * value.
 */
package dk.zalroza.rema1000.model.shoppinglist.query;

import androidx.annotation.Nullable;
import androidx.room.Relation;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;

import org.joda.time.DateTime;

public class ShoppingListItemWithStoreItem extends ShoppingListItem
{
	/**
	 * Room fills this with the GarveVikItem whose id equals this row's storeItemId; it stays
	 * null when no such row exists.
	 */
	@Nullable
	@Relation(parentColumn = "storeItemId", entityColumn = "id")
	private final GarveVikItem storeItem;

	public ShoppingListItemWithStoreItem(long id, int shoppingListId, String name,
			DateTime createTime, int localChangeFlags, String uuid, long storeItemId,
			int amount, int storeId, int amountBought, boolean bought,
			@Nullable GarveVikItem storeItem, @Nullable ShoppingListItemSource source)
	{
		super(id, shoppingListId, name, createTime, localChangeFlags, uuid, storeItemId, amount,
				storeId, amountBought, bought, source);
		this.storeItem = storeItem;
	}

	/**
	 * Returns the value Room resolved, or null when no store item row matched storeItemId.
	 */
	@Override
	@Nullable
	public GarveVikItem getStoreItem()
	{
		return storeItem;
	}
}
