/*
 * Parses an underscore-separated descriptor of a shopping list item into an id, an amount and a
 * fallback name. parseItem expects an id first, while parseGeneric expects free text first and
 * uses id -1. Both default the amount to 1, and both log through VigoError and return null on any
 * failure, including null input.
 */
package dk.zalroza.rema1000.model.shoppinglist;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import dk.zalroza.rema1000.service.error.VigoError;

public class ShoppingListItemDescriptor {

    private final int amount;
    private final String fallback;
    private final int id;

    public ShoppingListItemDescriptor(int id,
                                      int amount,
                                      String fallback) {
        this.id = id;
        this.amount = amount;
        this.fallback = fallback;
    }

    /**
     * "milk_3" gives fallback "milk", amount 3 and id -1, and "milk" alone gives amount 1. Text
     * containing an underscore, such as "milk_extra", puts "extra" into the amount slot, which
     * fails to parse.
     */
    public static ShoppingListItemDescriptor parseGeneric(String itemDescriptor) {
        try {
            String[] parts = itemDescriptor.split("_");
            String fallback = parts[0];
            int amount = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            return new ShoppingListItemDescriptor(-1, amount, fallback);
        } catch (Exception e) {
            VigoError.logException(String.format(
                    "Failed to parse generic shopping list item descriptor: %s", itemDescriptor), e);
            return null;
        }
    }

    /**
     * "12_2_milk" gives id 12, amount 2 and fallback "milk". "12" gives amount 1 and "12_2_" gives
     * amount 2, and both take defaultFallback because split drops trailing empty parts and empty
     * text also falls back.
     */
    public static ShoppingListItemDescriptor parseItem(String itemDescriptor, String defaultFallback) {
        try {
            String[] parts = itemDescriptor.split("_");
            int id = Integer.parseInt(parts[0]);
            int amount = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            String fallback = parts.length > 2 ? parts[2] : null;
            fallback = !TextUtils.isEmpty(fallback) ? fallback : defaultFallback;
            return new ShoppingListItemDescriptor(id, amount, fallback);
        } catch (Exception e) {
            VigoError.logException(String.format(
                    "Failed to parse shopping list item descriptor: %s", itemDescriptor), e);
            return null;
        }
    }

    public int getAmount() {
        return amount;
    }

    public String getFallback() {
        return fallback;
    }

    public int getId() {
        return id;
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String toString() {
        return String.format("id: %d, amount: %d, fallback: %s", id, amount, fallback);
    }
}
