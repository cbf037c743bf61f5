/*
 * One basket line as Gson parses it from JSON, with snake_case keys mapped by @SerializedName, an
 * optional nested JobItem and a Type enum whose members map from lowercase strings.
 */
package dk.zalroza.rema1000.model.belbetor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BelbeTorBasketItem(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("type")
    val type: BelbeTorBasketItem.Type,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("amount")
    val amount: Int,
    @Expose
    @SerializedName("price")
    val price: Double,
    @Expose
    @SerializedName("barcode")
    val barcode: String?,
    @Expose
    @SerializedName("product_id")
    val productId: Long,
    @Expose
    @SerializedName("job_item")
    val jobItem: BelbeTorBasketItem.JobItem?
) {

    /**
     * Nested job_item object; it carries its own id, amount and product_id alongside the sold-out
     * flag.
     */
    data class JobItem(
        @Expose
        @SerializedName("id")
        val id: Int,
        @Expose
        @SerializedName("amount")
        val amount: Int,
        @Expose
        @SerializedName("is_sold_out")
        val isSoldOut: Boolean,
        @Expose
        @SerializedName("product_id")
        val productId: Long,
    )

    /**
     * Gson maps the JSON strings default, weight and self_scale to these constants; an unknown
     * string yields null.
     */
    enum class Type {
        @SerializedName("default")
        DEFAULT,

        @SerializedName("weight")
        WEIGHT,

        @SerializedName("self_scale")
        SELF_SCALE
    }
}
