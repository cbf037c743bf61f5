/*
 * Gson wrapper whose only content is the shopper statistics under the "shopper" key.
 */
package dk.zalroza.rema1000.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Statistics implements Serializable {

    @Expose
    @SerializedName("shopper")
    private Shopper shopper;

    public Shopper getShopper() {
        return shopper;
    }
}
