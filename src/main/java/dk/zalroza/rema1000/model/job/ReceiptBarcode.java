/*
 * Holds the values for a receipt barcode: store id, receipt number and amount. It can be built
 * directly or read from JSON.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.util.Locale;

public class ReceiptBarcode {
    @Expose
    @SerializedName("store_id")
    private int storeId;

    /**
     * A long, unlike the other fields, so receipt numbers beyond int range still fit.
     */
    @Expose
    @SerializedName("receipt_number")
    private long receiptNumber;

    @Expose
    @SerializedName("amount")
    private int amount;

    public ReceiptBarcode(int storeId, long receiptNumber, int amount) {
        this.storeId = storeId;
        this.receiptNumber = receiptNumber;
        this.amount = amount;
    }

    public int getAmount() { return amount; }

    public long getReceiptNumber() { return receiptNumber; }

    public int getStoreId() { return storeId; }

    @NonNull
    @Override
    public String toString() {
        // Locale.ROOT keeps the numbers in plain ASCII digits whatever the device locale.
        return String.format(Locale.ROOT, "storeId: %d, receiptNumber: %d, amount: %d}", storeId, receiptNumber, amount);
    }

}
