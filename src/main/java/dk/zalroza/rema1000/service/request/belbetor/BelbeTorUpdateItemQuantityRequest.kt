/*
 * Gson-mapped request body holding a single integer, serialized under key amount.
 */
package dk.zalroza.rema1000.service.request.belbetor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BelbeTorUpdateItemQuantityRequest(
    @Expose @SerializedName("amount") val amount: Int
)
