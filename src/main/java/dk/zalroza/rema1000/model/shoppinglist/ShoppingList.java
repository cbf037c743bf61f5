/*
 * A shared shopping list that is both a Room entity and a Gson model, with sync state inherited
 * from Syncable. Its items and members are not stored by Room, and their getters swap null for an
 * empty list so every summary loop runs without null checks. The summary methods walk the items
 * and skip bought and deleted ones to total prices, deposits, amounts and age limits. setName
 * raises LOCAL_CHANGE_FLAG_NAME, while isSynced and shouldUpdate extend the Syncable checks with
 * item state and list fields.
 */
package dk.zalroza.rema1000.model.shoppinglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import dk.zalroza.rema1000.model.sync.Syncable;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

@Entity
public class ShoppingList extends Syncable implements Comparable<ShoppingList> {

    /**
     * Bit passed to setLocalChangeFlag when the name is changed locally.
     */
    public static final int LOCAL_CHANGE_FLAG_NAME = 0x1;

    @Expose
    @SerializedName("active")
    private boolean active;

    @Expose
    @SerializedName("approved")
    private boolean approved;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("items")
    @Ignore
    private List<ShoppingListItem> items;

    @Expose
    @SerializedName("members")
    @Ignore
    private List<ShoppingListMember> members;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Used for new local lists. Room ignores it and builds rows through the full constructor
     * below.
     */
    @Ignore
    public ShoppingList(String name) {
        this.name = name;
    }

    public ShoppingList(long id,
                        int localChangeFlags,
                        String remoteId,
                        DateTime lastSynced,
                        int status,
                        String name,
                        String code,
                        boolean approved,
                        boolean active) {
        super(id, localChangeFlags, remoteId, lastSynced, status);
        this.name = name;
        this.code = code;
        this.approved = approved;
        this.active = active;
    }

    /**
     * Returns the highest minimum age among store items on unbought, undeleted lines with a
     * positive amount, or 0 if there are none. For example, lines needing ages 16 and 18 give 18.
     */
    public int getAgeLimitFromUnboughtItems() {
        int ageLimit = 0;
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted() && item.getAmount() > 0) {
                GarveVikItem storeItem = item.getStoreItem();
                if (storeItem != null && storeItem.getMinAge() > ageLimit) {
                    ageLimit = storeItem.getMinAge();
                }
            }
        }
        return ageLimit;
    }

    public String getCode() {
        return code;
    }

    @NonNull
    public List<? extends ShoppingListItem> getItems() {
        return items == null ? Collections.emptyList() : items;
    }

    @NonNull
    public List<ShoppingListMember> getMembers() {
        return members == null ? Collections.emptyList() : members;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike the counts, this does not skip items whose amount is 0 or less. Each item's deposit
     * already scales with its amount.
     */
    public double getTotalDeposit() {
        double totalDeposit = 0;
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted()) {
                totalDeposit += item.getDeposit();
            }
        }
        return totalDeposit;
    }

    /**
     * For example, unbought lines with amounts 2 and 3 plus a bought line of 5 give 5.
     */
    public int getTotalItemAmount() {
        int totalCount = 0;
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted()) {
                totalCount += item.getAmount();
            }
        }
        return totalCount;
    }

    /**
     * Each item's price already accounts for its amount. Bought or deleted items add nothing.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted()) {
                totalPrice += item.getPrice();
            }
        }
        return totalPrice;
    }

    public int getUnboughtItemsCount() {
        int count = 0;
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted() && item.getAmount() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * The specified and unspecified counts split getUnboughtItemsCount by whether an item has a
     * store item. The two add up to it as long as getStoreItem gives the same answer on each call.
     */
    public int getUnboughtSpecifiedItemsCount() {
        int count = 0;
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted() && item.getAmount() > 0) {
                if (item.getStoreItem() != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getUnboughtUnspecifiedItemsCount() {
        int count = 0;
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted() && item.getAmount() > 0) {
                if (item.getStoreItem() == null) {
                    count++;
                }
            }
        }
        return count;
    }

    public boolean hasUnboughtItems() {
        for (ShoppingListItem item : getItems()) {
            if (!item.isBought() && !item.isDeleted() && item.getAmount() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isApproved() {
        return approved;
    }

    /**
     * A list counts as synced only when every item is synced and the inherited check also passes.
     * A list with no items falls straight through to the parent check.
     */
    @Override
    public boolean isSynced() {
        for (ShoppingListItem item : getItems()) {
            if (!item.isSynced()) {
                return false;
            }
        }

        return super.isSynced();
    }

    public void setMembers(List<ShoppingListMember> members) {
        this.members = members;
    }

    public void setName(String name) {
        // Objects.equals handles null names, and it keeps an unchanged name from raising the flag.
        if (!Objects.equals(name, this.name)) {
            this.name = name;
            setLocalChangeFlag(LOCAL_CHANGE_FLAG_NAME);
        }
    }

    /**
     * The argument must be a ShoppingList, because it is cast without a check. Besides the
     * parent's rule, any difference in name, code, active or approved calls for an update.
     */
    @Override
    public boolean shouldUpdate(@NonNull Syncable local) {
        ShoppingList other = (ShoppingList) local;
        return super.shouldUpdate(local)
                || !Objects.equals(name, other.name)
                || !Objects.equals(code, other.code)
                || active != other.active
                || approved != other.approved;
    }

    @Override
    public String toString() {
        return String.format(
                "ShoppingList{name='%s', code='%s', approved=%s, active=%s %s}",
                name, code, approved, active, super.toString());
    }

    /**
     * Orders lists by name with String.compareTo, which is case sensitive and needs a non-null
     * name on both sides.
     */
    @Override
    public int compareTo(@NonNull ShoppingList o) {
        return getName().compareTo(o.getName());
    }
}
