/*
 * Body for updating a delivery; when either flag stays null, Gson leaves that field out of the
 * JSON.
 */
package dk.zalroza.rema1000.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateDeliveryRequest(
        @Expose @SerializedName("is_confirmed") val isConfirmed: Boolean? = null,
        @Expose @SerializedName("request_objection") val requestObjection: Boolean? = null
)
