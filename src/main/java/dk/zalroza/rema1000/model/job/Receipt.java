/*
 * Holds a receipt read from JSON: its number, its total price, and line items that each have an
 * amount, a name, a unit price and a line total.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class Receipt {
    @Expose
    @SerializedName("items")
    private List<Item> items;

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("total_price")
    private double totalPrice;

    /**
     * Gives an empty list when items were absent, so callers can loop over it without a null
     * check.
     */
    @NonNull
    public List<Item> getItems() { return items == null ? Collections.emptyList() : items; }

    public String getNumber() { return number; }

    public double getTotalPrice() { return totalPrice; }

    /**
     * Static nested class, so Gson can build items without an enclosing Receipt instance.
     */
    public static class Item {
        @Expose
        @SerializedName("amount")
        private int amount;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("price")
        private double price;

        @Expose
        @SerializedName("total_price")
        private double totalPrice;

        public int getAmount() { return amount; }

        public String getName() { return name; }

        public double getPrice() { return price; }

        public double getTotalPrice() { return totalPrice; }
    }
}
