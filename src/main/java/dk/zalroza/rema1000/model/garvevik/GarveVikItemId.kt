package dk.zalroza.rema1000.model.garvevik

import M1.Expose
import M1.SerializedName

/**
 * Wrapper that matches the nested "product" object, which carries only "id".
 */
data class GarveVikItemId(
    @SerializedName("id")
    @Expose
    val id: Long
)
