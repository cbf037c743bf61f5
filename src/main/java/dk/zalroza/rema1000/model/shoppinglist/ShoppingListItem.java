/*
 * One line of a shopping list, stored by Room in a table that references ShoppingList through
 * shoppingListId and serialized to JSON by Gson. Price, deposit, price per unit and discount all
 * go through getStoreItem and its pricing, and they yield zero, an empty string or false when
 * either is missing. ShoppingList sums these values per item. The setters for amount, bought and
 * the store id pair raise a local change flag only on a real change, and hasRemoteChange compares
 * those same synced fields against a local copy.
 */
package dk.zalroza.rema1000.model.shoppinglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import dk.zalroza.rema1000.model.sync.Syncable;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikPricing;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Deleting a ShoppingList row cascades to its items, and the index on shoppingListId serves
 * lookups by list.
 */
@Entity(indices = {@Index("shoppingListId")},
        foreignKeys = @ForeignKey(entity = ShoppingList.class,
                parentColumns = "id",
                childColumns = "shoppingListId",
                onDelete = ForeignKey.CASCADE))
public class ShoppingListItem extends Syncable implements Comparable<ShoppingListItem> {

    // Each flag is a distinct bit, so they can be combined in one mask; for example, amount plus
    // bought is 0x1 | 0x2 = 0x3.
    public static final int LOCAL_CHANGE_FLAG_AMOUNT = 0x1;
    public static final int LOCAL_CHANGE_FLAG_BOUGHT = 0x2;
    public static final int LOCAL_CHANGE_FLAG_STORE_ITEM = 0x4;

    @Expose
    @SerializedName("amount")
    private int amount;

    @Expose
    @SerializedName("bought")
    private boolean bought;

    @Expose
    @SerializedName("name")
    private String name;

    // Unlike the fields around them, source and shoppingListId have no @Expose or @SerializedName.
    // They are set only through constructors and setters.
    private ShoppingListItemSource source;

    private long shoppingListId;

    @Expose
    @SerializedName("store_id")
    private int storeId;

    @Expose
    @SerializedName("store_item_id")
    private int storeItemId;

    // Starts with amount 0, bought false, and storeId and storeItemId both 0. The other @Ignore
    // constructors chain through this one.
    @Ignore
    public ShoppingListItem(long shoppingListId,
                            String name,
                            @Nullable ShoppingListItemSource source) {
        this.shoppingListId = shoppingListId;
        this.name = name;
        this.source = source;
    }

    // The only constructor without @Ignore, so Room uses it to rebuild rows.
    public ShoppingListItem(long id,
                            int localChangeFlags,
                            String remoteId,
                            DateTime lastSynced,
                            int status,
                            String name,
                            long shoppingListId,
                            int storeId,
                            int storeItemId,
                            int amount,
                            boolean bought,
                            @Nullable ShoppingListItemSource source) {
        super(id, localChangeFlags, remoteId, lastSynced, status);
        this.name = name;
        this.shoppingListId = shoppingListId;
        this.storeId = storeId;
        this.storeItemId = storeItemId;
        this.amount = amount;
        this.bought = bought;
        this.source = source;
    }

    public int getAmount() {
        return amount;
    }

    // Multiplies the pricing's per-unit deposit by the amount; for example, 1.5 × 4 = 6.0. Returns
    // 0 when there is no store item or no pricing.
    public double getDeposit() {
        GarveVikItem storeItem = getStoreItem();
        if (storeItem != null) {
            GarveVikPricing pricing = storeItem.getPricing();
            if (pricing != null) {
                return pricing.getDeposit() * getAmount();
            }
        }
        return 0;
    }

    public String getName() {
        return name;
    }

    // Leaves amount-based pricing to the store item's getPrice(amount), and returns 0 when no
    // store item is attached.
    public double getPrice() {
        GarveVikItem storeItem = getStoreItem();
        if (storeItem != null) {
            return storeItem.getPrice(getAmount());
        }
        return 0;
    }

    public String getPricePerUnit() {
        GarveVikItem storeItem = getStoreItem();
        if (storeItem != null) {
            GarveVikPricing pricing = storeItem.getPricing();
            if (pricing != null) {
                return pricing.getPricePerUnit();
            }
        }
        return "";
    }

    public long getShoppingListId() {
        return shoppingListId;
    }

    @Nullable
    public ShoppingListItemSource getSource() {
        return source;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getStoreItemId() {
        return storeItemId;
    }

    @Nullable
    public GarveVikItem getStoreItem() {
        return null;
    }

    // Returns true when name, amount, bought, storeId or storeItemId differ from the given item.
    // TextUtils.equals treats two null names as equal. Source and shoppingListId are not compared,
    // and an argument that is not an item gives false.
    @Override
    public boolean hasRemoteChange(@NonNull Syncable local) {
        if (local instanceof ShoppingListItem) {
            ShoppingListItem other = (ShoppingListItem) local;
            return !(TextUtils.equals(name, other.name)
                    && amount == other.amount
                    && bought == other.bought
                    && storeId == other.storeId
                    && storeItemId == other.storeItemId);
        } else {
            return false;
        }
    }

    public boolean isBought() {
        return bought;
    }

    public boolean isOnDiscount() {
        GarveVikItem storeItem = getStoreItem();
        if (storeItem != null) {
            GarveVikPricing pricing = storeItem.getPricing();
            if (pricing != null) {
                return pricing.isOnDiscount();
            }
        }
        return false;
    }

    // The flag is raised only on a real change, so setting the same amount twice leaves the change
    // flags as they were.
    public void setAmount(int amount) {
        if (amount != this.amount) {
            this.amount = amount;
            setLocalChangeFlag(LOCAL_CHANGE_FLAG_AMOUNT);
        }
    }

    public void setBought(boolean bought) {
        if (bought != this.bought) {
            this.bought = bought;
            setLocalChangeFlag(LOCAL_CHANGE_FLAG_BOUGHT);
        }
    }

    // Neither this setter nor setSource raises a change flag.
    public void setShoppingListId(long shoppingListId) {
        this.shoppingListId = shoppingListId;
    }

    public void setSource(ShoppingListItemSource source) {
        this.source = source;
    }

    // Both ids are compared and replaced together. A change in either one raises
    // LOCAL_CHANGE_FLAG_STORE_ITEM once.
    public void setStoreItemId(int storeId, int storeItemId) {
        if (storeId != this.storeId || storeItemId != this.storeItemId) {
            this.storeId = storeId;
            this.storeItemId = storeItemId;
            setLocalChangeFlag(LOCAL_CHANGE_FLAG_STORE_ITEM);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.ROOT keeps the %d fields independent of the device locale.
        return String.format(Locale.ROOT,
                "ShoppingListItem{shoppingListId=%d, name='%s', storeId=%d, storeItemId=%d, amount=%d, bought=%s, source=%s, %s}",
                shoppingListId, name, storeId, storeItemId, amount, bought, source,
                super.toString());
    }

    // Items that both have a store item are ordered by assortment sort first. On a tie, or when
    // either item lacks a store item, names are compared case-insensitively through toLowerCase,
    // which needs non-null names.
    @Override
    public int compareTo(ShoppingListItem o) {
        if (this.getStoreItem() != null && o.getStoreItem() != null) {
            int result = Integer.compare(this.getStoreItem().getAssortmentSort(), o.getStoreItem().getAssortmentSort());
            if (result != 0) {
                return result;
            }
        }

        return name.toLowerCase().compareTo(o.name.toLowerCase());
    }

    // Builds on the three-argument constructor, so amount stays 0 and bought stays false.
    @Ignore
    public ShoppingListItem(long shoppingListId,
                            String name,
                            int storeId,
                            int storeItemId,
                            @Nullable ShoppingListItemSource source) {
        this(shoppingListId, name, source);
        this.storeId = storeId;
        this.storeItemId = storeItemId;
    }

    // Chains through the five-argument constructor with a null source, then sets amount and
    // bought.
    @Ignore
    public ShoppingListItem(long shoppingListId,
                            String name,
                            int amount,
                            boolean bought,
                            int storeId,
                            int storeItemId) {
        this(shoppingListId, name, storeId, storeItemId, null);
        this.amount = amount;
        this.bought = bought;
    }
}
