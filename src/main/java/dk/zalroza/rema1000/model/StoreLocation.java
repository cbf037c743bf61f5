package dk.zalroza.rema1000.model;

import json.JsonField;
import json.JsonName;

import java.io.Serializable;

/**
 * Coordinates from the "latitude" and "longitude" keys. Store reads them for clustering and for
 * getLocation().
 */
public class StoreLocation implements Serializable
{
    @JsonField
    @JsonName("latitude")
    private double lat;

    @JsonField
    @JsonName("longitude")
    private double lng;

    public double getLatitude()
    {
        return lat;
    }

    public double getLongitude()
    {
        return lng;
    }
}
