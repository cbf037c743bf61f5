/*
 * Gson-mapped rating tag with an id, a name and a from/to pair read from "rating_from" and
 * "rating_to"; the id has no getter.
 */
package dk.zalroza.rema1000.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("rating_from")
    private int from;

    @Expose
    @SerializedName("rating_to")
    private int to;

    public int getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public int getTo() {
        return to;
    }
}
