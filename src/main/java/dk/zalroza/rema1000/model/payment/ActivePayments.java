/*
 * Holds the list found under the JSON "data" key, each entry an ActivePayment. The getter returns
 * null when that key is absent.
 */
package dk.zalroza.rema1000.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivePayments implements Serializable {
    @Expose
    @SerializedName("data")
    private List<ActivePayment> payments;

    public List<ActivePayment> getPayments() {
        return payments;
    }
}
