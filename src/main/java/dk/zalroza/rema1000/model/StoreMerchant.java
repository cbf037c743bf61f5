package dk.zalroza.rema1000.model;

import json.JsonField;
import json.JsonName;

import java.io.Serializable;

/**
 * Merchant of a Store, read from the JSON keys "name" and "photo_url".
 */
public class StoreMerchant implements Serializable
{
    @JsonField
    @JsonName("name")
    private String name;

    @JsonField
    @JsonName("photo_url")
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
