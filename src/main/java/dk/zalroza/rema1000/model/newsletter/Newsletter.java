/*
 * Holds one newsletter's id, name and description, read by Gson from the JSON keys of the same
 * names; there are getters but no setters.
 */
package dk.zalroza.rema1000.model.newsletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A newsletter the user can subscribe to (Gson model).
 */
public class Newsletter implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
