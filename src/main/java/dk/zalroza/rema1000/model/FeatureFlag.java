/*
 * Feature flag model read by Gson from the JSON keys "id" and "is_enabled".
 */
package dk.zalroza.rema1000.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class FeatureFlag implements Serializable
{
    @Expose
    @SerializedName("id")
    private String featureId;

    @Expose
    @SerializedName("is_enabled")
    private Boolean isEnabled;

    public String getFeature()
    {
        return featureId;
    }

    public Boolean isEnabled()
    {
        return isEnabled;
    }

    @NonNull
    @Override
    public String toString()
    {
        // Formats as "feature:on" or "feature:off" depending on the enabled value.
        return String.format("%s:%s", featureId, isEnabled ? "on" : "off");
    }
}
