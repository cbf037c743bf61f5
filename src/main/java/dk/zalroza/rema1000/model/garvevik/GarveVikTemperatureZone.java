/*
 * Temperature zones read by Gson, each constant matched from the JSON string in its SerializedName
 * annotation.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.SerializedName;

public enum GarveVikTemperatureZone {
    @SerializedName("refrigerated_5_degrees_celsius")
    REFRIGERATED_5C,

    @SerializedName("refrigerated_2_degrees_celsius")
    REFRIGERATED_2C,

    @SerializedName("frozen_18_degrees_celsius")
    FROZEN_18C;
}
