/*
 * Gson-mapped request body pairing a barcode with an optional item id serialized as job_item_id.
 */
package dk.zalroza.rema1000.service.request.belbetor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BelbeTorAddItemToBasketRequest(
    @Expose @SerializedName("barcode") val barcode: String,
    @Expose @SerializedName("job_item_id") val replacedItemId: Int?
)
