/*
 * Gson model for a barcode result, where each property is read from the JSON key named by
 * @SerializedName.
 */
package dk.zalroza.rema1000.model.garvevik

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GarveVikBarcodeItem(
    @SerializedName("name")
    @Expose
    val name: String,
    @SerializedName("product")
    @Expose
    val product: GarveVikItemId,
    @SerializedName("pricing")
    @Expose
    val pricing: GarveVikPricing,
)
