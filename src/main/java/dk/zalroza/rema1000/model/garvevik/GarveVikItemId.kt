/*
 * Wraps a product id that Gson reads from the JSON key id.
 */
package dk.zalroza.rema1000.model.garvevik

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GarveVikItemId(
    @SerializedName("id")
    @Expose
    val id: Long
)
