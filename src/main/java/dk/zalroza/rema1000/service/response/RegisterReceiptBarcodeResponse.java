/*
 * Binds the generic data envelope to a concrete payload of amount, id and receipt, so Gson can
 * build it without extra type information. A missing amount or id reads as 0, and a missing
 * receipt as null.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.zalroza.rema1000.model.job.Receipt;

public class RegisterReceiptBarcodeResponse extends DataResponse<RegisterReceiptBarcodeResponse.Data> {

    public RegisterReceiptBarcodeResponse() {
    }

    /**
     * Static nested, so Gson can create it with the no-argument constructor without needing an
     * enclosing instance.
     */
    public static class Data {
        @Expose
        @SerializedName("amount")
        private double amount;

        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("receipt")
        private Receipt receipt;

        public double getAmount() {
            return amount;
        }

        public int getId() {
            return id;
        }

        public Receipt getReceipt() {
            return receipt;
        }

        public Data() {
        }
    }
}
