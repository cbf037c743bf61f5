/*
 * Payment metadata whose only content is the "vendor" object. getVendor returns the parsed
 * PaymentVendor, or null when it is absent.
 */
package dk.zalroza.rema1000.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMeta implements Serializable {

    @Expose
    @SerializedName("vendor")
    private PaymentVendor vendor;

    public PaymentVendor getVendor() {
        return vendor;
    }
}
