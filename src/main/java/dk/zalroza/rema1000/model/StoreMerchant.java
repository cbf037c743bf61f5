/*
 * Merchant details for a store, parsed from the JSON keys "name" and "photo_url". There are no
 * setters.
 */
package dk.zalroza.rema1000.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreMerchant implements Serializable
{
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo_url")
    private String photoUrl;

    public String getName()
    {
        return name;
    }

    public String getPhotoUrl()
    {
        return photoUrl;
    }
}
