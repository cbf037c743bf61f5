/*
 * Wraps the server id of one active payment. It uses Integer, not int, so a missing "id" stays
 * null.
 */
package dk.zalroza.rema1000.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivePayment implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer paymentId;

    public Integer getPaymentId() {
        return paymentId;
    }
}
