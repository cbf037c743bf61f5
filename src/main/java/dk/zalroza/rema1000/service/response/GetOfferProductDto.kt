/*
 * Gson models for an offer-products payload, which holds a list of offers. Each offer wraps a
 * product that carries its images, a country code and an optional brand.
 */
package dk.zalroza.rema1000.service.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing offer_products key leaves this list null despite
 * its non-null Kotlin type.
 */
data class GetOfferProductDto(
    @Expose @SerializedName("offer_products")
    val offerProducts: List<OfferProduct>
) {
    data class OfferProduct(
        @Expose @SerializedName("name")
        val name: String?,
        @Expose @SerializedName("external_id")
        val externalId: String?,
        @Expose @SerializedName("product")
        val product: Product,
    ) {
        /**
         * One image may list several assets, each pairing a url with its width.
         */
        data class Image(
            @Expose @SerializedName("assets")
            val assets: List<Asset>,
        ) {
            data class Asset(
                @Expose @SerializedName("width")
                val width: Long,
                @Expose @SerializedName("url")
                val url: String,
            )
        }

        /**
         * The brand is read from the nested "product" key. Its null default only applies when
         * built from Kotlin, since Gson bypasses constructor defaults.
         */
        data class Product(
            @Expose @SerializedName("__typename")
            val typename: String,
            @Expose @SerializedName("id")
            val id: String,
            @Expose @SerializedName("images")
            val images: List<Image>,
            @Expose @SerializedName("country_code")
            val countryCode: String,
            @Expose @SerializedName("product")
            val brand: Brand? = null,
        ) {
            /**
             * Unlike Product, whose typename comes from "__typename", Brand reads it from a plain
             * "typename" key.
             */
            data class Brand(
                @Expose @SerializedName("typename")
                val typename: String,
                @Expose @SerializedName("id")
                val id: String,
                @Expose @SerializedName("slug")
                val slug: String,
                @Expose @SerializedName("name")
                val name: String,
                @Expose @SerializedName("is_active")
                val isActive: Boolean,
                @Expose @SerializedName("country_code")
                val countryCode: String,
                @Expose @SerializedName("locale_code")
                val localeCode: String
            )
        }
    }
}
