/*
 * Gson model for a response with a numeric status and a nullable body holding a message and
 * error_type.
 */
package dk.zalroza.rema1000.service.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BatchResponse(
    @Expose @SerializedName("status")
    val status: Int,
    @Expose @SerializedName("body")
    val body: Body?,
) {
    data class Body(
        @Expose @SerializedName("message")
        val message: String,
        @Expose @SerializedName("error_type")
        val error_type: String,
    )
}
