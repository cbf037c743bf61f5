/*
 * Gson payload describing changes to one shopping list item, sent under the keys named in
 * @SerializedName. Each field is a boxed or object type that stays null until its setter is
 * called. That lets a change carry only the values a caller set, alongside the id, offlineId and
 * deleted fields inherited from SyncableChange.
 */
package dk.zalroza.rema1000.model.shoppinglist.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource;
import dk.zalroza.rema1000.model.sync.SyncableChange;

public class ShoppingListItemChange extends SyncableChange
{
	@Expose
	@Nullable
	@SerializedName("name")
	private String name;

	@Expose
	@Nullable
	@SerializedName("bought")
	private Boolean bought;

	@Expose
	@Nullable
	@SerializedName("amount")
	private Integer amount;

	@Expose
	@SerializedName("source")
	private ShoppingListItemSource source;

	@Expose
	@Nullable
	@SerializedName("store_item_id")
	private Integer storeItemId;

	@Expose
	@Nullable
	@SerializedName("store_id")
	private Integer storeId;

	public void setAmount(@Nullable Integer amount)
	{
		this.amount = amount;
	}

	public void setBought(@Nullable Boolean bought)
	{
		this.bought = bought;
	}

	public void setName(@Nullable String name)
	{
		this.name = name;
	}

	public void setSource(ShoppingListItemSource source)
	{
		this.source = source;
	}

	public void setStoreId(@Nullable Integer storeId)
	{
		this.storeId = storeId;
	}

	public void setStoreItemId(@Nullable Integer storeItemId)
	{
		this.storeItemId = storeItemId;
	}
}
