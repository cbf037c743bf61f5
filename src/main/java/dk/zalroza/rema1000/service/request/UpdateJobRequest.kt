/*
 * Body for setting a job's status, which Gson writes from the enum's serialized name.
 */
package dk.zalroza.rema1000.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateJobRequest(
        @Expose @SerializedName("status") val status: Status
) {

    enum class Status {
        @SerializedName("at_customer_address") AT_CUSTOMER_ADDRESS
    }

}
