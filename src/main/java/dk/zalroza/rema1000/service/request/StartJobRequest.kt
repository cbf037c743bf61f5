/*
 * Body for starting a job at a store, with the flow type defaulting to scan-and-pay.
 */
package dk.zalroza.rema1000.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StartJobRequest(
        @Expose @SerializedName("flow_type") val flowType: FlowType = FlowType.SCAN_AND_PAY,
        @Expose @SerializedName("store_id") val storeId: Int
) {

    /**
     * The single flow type, which Gson writes as "scan-and-pay".
     */
    enum class FlowType {
        @SerializedName("scan-and-pay") SCAN_AND_PAY
    }

}
