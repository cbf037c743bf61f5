/*
 * Gson-mapped average rating and its list of per-tag entries.
 */
package dk.zalroza.rema1000.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Ratings implements Serializable {
    /**
     * It is a boxed Double, so it stays null when the JSON leaves the field out.
     */
    @Expose
    @SerializedName("obfuscated_average")
    private Double average;

    @Expose
    @SerializedName("obfuscated_tags")
    private List<Rating> tags;

    public Double getAverage() {
        return average;
    }

    public List<Rating> getTags() {
        return tags;
    }
}
