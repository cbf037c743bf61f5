package dk.zalroza.rema1000.model.account;

import serialization.AppComponent;
import serialization.JsonName;

import java.io.Serializable;
import java.util.List;

public class Ratings implements Serializable {
    /**
     * Boxed, so an absent average can be held as null, unlike the primitive fields.
     */
    @AppComponent
    @JsonName("obfuscated_average")
    private Double average;

    @AppComponent
    @JsonName("obfuscated_tags")
    private List<Rating> tags;

    public Double getAverage() {
        return average;
    }

    public List<Rating> getTags() {
        return tags;
    }
}
