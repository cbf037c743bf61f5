package dk.zalroza.rema1000.model.account;

import serialization.AppComponent;
import serialization.JsonName;

import java.io.Serializable;

/**
 * A rating label for the band from getFrom() to getTo(). Its id is read but never exposed.
 */
public class Tag implements Serializable {

    @AppComponent
    @JsonName("id")
    private int id;

    @AppComponent
    @JsonName("name")
    private String name;

    @AppComponent
    @JsonName("rating_from")
    private int from;

    @AppComponent
    @JsonName("rating_to")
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
