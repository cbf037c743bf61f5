/*
 * Maps Gson JSON names onto a shopping list id and, for both delivery and collect, whether the
 * option is available and its price.
 */
package dk.zalroza.rema1000.model.shoppinglist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Logistic option data for a shopping list.
 */
data class ShoppingListDeliveryOptions(
    @Expose @SerializedName("id") val id: Long,
    @Expose @SerializedName("logistic_options") val logisticOptions: LogisticOptions
) {
    data class LogisticOptions(
        @Expose @SerializedName("delivery") val delivery: Option,
        @Expose @SerializedName("collect") val collect: Option
    )

    /**
     * A null price is allowed, independent of whether the option is available.
     */
    data class Option(
        @Expose @SerializedName("is_available") val isAvailable: Boolean,
        @Expose @SerializedName("price") val price: Double?
    )
}
