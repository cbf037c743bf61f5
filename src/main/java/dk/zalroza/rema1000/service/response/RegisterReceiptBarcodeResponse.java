package dk.zalroza.rema1000.service.response;

import M1.JsonField;
import M1.JsonName;

import dk.zalroza.rema1000.model.job.Receipt;

/**
 * Inherits the "data" field, typed to the nested Data class below.
 */
public class RegisterReceiptBarcodeResponse extends DataResponse<RegisterReceiptBarcodeResponse.Data> {

    public RegisterReceiptBarcodeResponse() {
    }

    /**
     * Payload of a registered receipt barcode. amount is a double, so it carries binary rounding.
     */
    public static class Data {
        @JsonField
        @JsonName("amount")
        private double amount;

        @JsonField
        @JsonName("id")
        private int id;

        @JsonField
        @JsonName("receipt")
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
