package dk.zalroza.rema1000.service.response;

import M1.JsonField;
import M1.JsonName;

import dk.zalroza.rema1000.model.payment.PaymentMeta;

import java.io.Serializable;

/**
 * Java serialization of a non-null meta also requires PaymentMeta to be Serializable.
 */
public class PaymentResponse implements Serializable {
    @JsonField
    @JsonName("meta")
    private PaymentMeta meta;

    public PaymentMeta getMeta() {
        return meta;
    }

    public PaymentResponse() {
    }
}
