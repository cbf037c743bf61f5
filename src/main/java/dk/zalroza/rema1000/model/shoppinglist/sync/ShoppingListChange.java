/*
 * Gson payload describing changes to one shopping list: an optional new name plus nested item
 * changes.
 */
package dk.zalroza.rema1000.model.shoppinglist.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.model.sync.SyncableChange;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListChange extends SyncableChange
{
	@Expose
	@Nullable
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("items")
	private List<ShoppingListItemChange> items;

	/**
	 * Items is created on first use, so a change with no item changes leaves the field null rather
	 * than empty.
	 */
	public void addItemChange(@NonNull ShoppingListItemChange shoppingListItemChange)
	{
		if (items == null) {
			items = new ArrayList<>();
		}
		items.add(shoppingListItemChange);
	}

	public void setName(@Nullable String name)
	{
		this.name = name;
	}
}
