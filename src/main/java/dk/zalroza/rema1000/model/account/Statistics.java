package dk.zalroza.rema1000.model.account;

import serialization.AppComponent;
import serialization.JsonName;

import java.io.Serializable;

public class Statistics implements Serializable {

    /**
     * The only content is the shopper statistics under the "shopper" key.
     */
    @AppComponent
    @JsonName("shopper")
    private Shopper shopper;

    public Shopper getShopper() {
        return shopper;
    }
}
