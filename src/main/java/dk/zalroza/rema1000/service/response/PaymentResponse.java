/*
 * Exposes only the meta object of a payment response. Because the class is marked Serializable,
 * Java serialization of it also needs PaymentMeta to be serializable at runtime.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.zalroza.rema1000.model.payment.PaymentMeta;

import java.io.Serializable;

public class PaymentResponse implements Serializable {
    @Expose
    @SerializedName("meta")
    private PaymentMeta meta;

    public PaymentMeta getMeta() {
        return meta;
    }

    public PaymentResponse() {
    }
}
