/*
 * A named rating tag from the server that applies to ratings from ratingFrom to ratingTo and
 * belongs to one UserType. Gson reads the snake_case keys shown on each field, and UserType maps
 * "delivery_guy" and "customer" to its two constants.
 */
package dk.zalroza.rema1000.model.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingTag {

    public enum UserType {
        @SerializedName("delivery_guy")
        DELIVERY_GUY, @SerializedName("customer")
        CUSTOMER
    }

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("rating_from")
    private int ratingFrom;

    @Expose
    @SerializedName("rating_to")
    private int ratingTo;

    @Expose
    @SerializedName("user_type")
    private UserType userType;

    /**
     * Leaves userType unset, so getUserType returns null for tags built here rather than parsed
     * from JSON.
     */
    public RatingTag(int id, String name, int ratingFrom, int ratingTo) {
        this.id = id;
        this.name = name;
        this.ratingFrom = ratingFrom;
        this.ratingTo = ratingTo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRatingFrom() {
        return ratingFrom;
    }

    public int getRatingTo() {
        return ratingTo;
    }

    public UserType getUserType() {
        return userType;
    }
}
