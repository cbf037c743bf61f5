/*
 * Describes a Gson batch body: a list of requests, each with a method, a uri and an optional
 * string parameter map.
 */
package dk.zalroza.rema1000.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BatchRequest(
        @Expose @SerializedName("requests") val requests: List<Request>
) {
    /**
     * When parameters is null, Gson leaves the field out of the JSON, because it skips nulls by
     * default.
     */
    data class Request(
            @Expose @SerializedName("method") val method: String,
            @Expose @SerializedName("uri") val uri: String,
            @Expose @SerializedName("parameters") val parameters: HashMap<String, String>? = null
    )
}
