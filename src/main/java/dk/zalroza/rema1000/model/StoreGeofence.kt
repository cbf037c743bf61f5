/*
 * A Gson-mapped geofence carrying a single distance value; Serializable for Java serialization.
 */
package dk.zalroza.rema1000.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StoreGeofence(
    @SerializedName("distance") @Expose val distance: Double
) :
    Serializable
