/*
 * Price data for one item, filled by Gson from the JSON keys in each SerializedName or built
 * through its constructors. A store marks the price as belonging to one store; setStore attaches
 * it after parsing and isLocalPrice tests for it. Setters for price, discount flag, max quantity
 * and store let callers change those values after construction, while the other fields are fixed
 * once set.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.room.Ignore;

import dk.zalroza.rema1000.model.Store;

import java.io.Serializable;

public class GarveVikPricing implements Serializable {

    public static final String OFFER_TYPE_NORMAL = "normal";
    public static final String OFFER_TYPE_CAMPAIGN = "campaign";

    /**
     * Marked Ignore for Room. When Room saves or loads this object the store is not kept, so a
     * loaded instance reports isLocalPrice as false until setStore is called.
     */
    @Expose
    @SerializedName("store")
    @Ignore
    private Store store;

    @Expose
    @SerializedName("price")
    private double price;

    @Expose
    @SerializedName("max_quantity")
    private int maxQuantity;

    @Expose
    @SerializedName("price_over_max")
    private double priceOverMax;

    @Expose
    @SerializedName("is_on_discount")
    private boolean isOnDiscount;

    @Expose
    @SerializedName("is_advertised")
    private boolean isAdvertised;

    @Expose
    @SerializedName("normal_price")
    private double normalPrice;

    @Expose
    @SerializedName("price_per_kilogram")
    private double pricePerKilogram;

    @Expose
    @SerializedName("price_per_unit")
    private String pricePerUnit;

    /**
     * Kept as the raw strings from JSON; nothing in this class parses them.
     */
    @Expose
    @SerializedName("price_changes_type")
    private String priceChangesType;

    @Expose
    @SerializedName("price_changes_on")
    private String priceChangesOn;


    @Expose
    @SerializedName("deposit")
    private double deposit;


    /**
     * Room uses this full constructor because the other one is marked Ignore. It never sets store,
     * which stays null.
     */
    public GarveVikPricing(double price, int maxQuantity, double priceOverMax, boolean isOnDiscount, boolean isAdvertised, double normalPrice, double pricePerKilogram, String pricePerUnit, String priceChangesType, String priceChangesOn, double deposit) {
        this.price = price;
        this.maxQuantity = maxQuantity;
        this.priceOverMax = priceOverMax;
        this.isOnDiscount = isOnDiscount;
        this.isAdvertised = isAdvertised;
        this.normalPrice = normalPrice;
        this.pricePerKilogram = pricePerKilogram;
        this.pricePerUnit = pricePerUnit;
        this.priceChangesType = priceChangesType;
        this.priceChangesOn = priceChangesOn;
        this.deposit = deposit;
    }

    public double getDeposit() {
        return deposit;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public double getNormalPrice() {
        return normalPrice;
    }


    public String getPriceChangesOn() {
        return priceChangesOn;
    }

    public String getPriceChangesType() {
        return priceChangesType;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceOverMax() {
        return priceOverMax;
    }

    public double getPricePerKilogram() {
        return pricePerKilogram;
    }

    public String getPricePerUnit() {
        return pricePerUnit;
    }

    public Store getStore() {
        return store;
    }

    public boolean isAdvertised() {
        return isAdvertised;
    }

    // A price is store-specific when it carries a store
    public boolean isLocalPrice() {
        return store != null;
    }

    public boolean isOnDiscount() {
        return isOnDiscount;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setOnDiscount(boolean onDiscount) {
        isOnDiscount = onDiscount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Short form that sets only price and the discount flag. Every other number stays 0, booleans
     * false and strings null. For example, new GarveVikPricing(9.95, true) has normalPrice 0,
     * maxQuantity 0 and no store.
     */
    @Ignore
    public GarveVikPricing(double price, boolean isOnDiscount) {
        this.price = price;
        this.isOnDiscount = isOnDiscount;
    }
}
