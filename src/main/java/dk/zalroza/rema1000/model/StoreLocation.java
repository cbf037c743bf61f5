/*
 * Pair of coordinates parsed from the JSON keys "latitude" and "longitude". Store's getLatitude
 * and getLongitude read them.
 */
package dk.zalroza.rema1000.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreLocation implements Serializable
{
    @Expose
    @SerializedName("latitude")
    private double lat;

    @Expose
    @SerializedName("longitude")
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
