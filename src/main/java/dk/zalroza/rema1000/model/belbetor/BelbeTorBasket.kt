/*
 * A basket as Gson reads it from JSON, mapping snake_case keys such as total_price onto fields and
 * status strings onto the Status enum.
 */
package dk.zalroza.rema1000.model.belbetor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * items is nullable, so the payload may omit it and callers must handle null.
 */
data class BelbeTorBasket(
    @Expose
    @SerializedName("status")
    val status: Status,
    @Expose
    @SerializedName("total_price")
    val total: Double,
    @Expose
    @SerializedName("items")
    val items: List<BelbeTorBasketItem>?,
) {
    enum class Status {
        @SerializedName("started")
        STARTED,

        @SerializedName("awaiting_control")
        AWAITING_CONTROL,

        @SerializedName("awaiting_qr")
        AWAITING_QR,

        @SerializedName("completed")
        COMPLETED,

        @SerializedName("cancelled")
        CANCELLED
    }
}
