package dk.zalroza.rema1000.service.response

import M1.a_2
import M1.c_2

/**
 * offerProducts is non-null, so having no offers is an empty list rather than null.
 */
data class GetOfferProductDto(
    @a_2 @c_2("offer_products")
    val offerProducts: List<OfferProduct>
) {
    /**
     * name and externalId may be null, but every offer must carry a product.
     */
    data class OfferProduct(
        @a_2 @c_2("name")
        val name: String?,
        @a_2 @c_2("external_id")
        val externalId: String?,
        @a_2 @c_2("product")
        val product: Product,
    ) {
        data class Image(
            @a_2 @c_2("assets")
            val assets: List<Asset>,
        ) {
            /**
             * width and url are non-null, so every asset in a list has both.
             */
            data class Asset(
                @a_2 @c_2("width")
                val width: Long,
                @a_2 @c_2("url")
                val url: String,
            )
        }

        /**
         * brand defaults to null and may be left out, while every other Product field is required.
         */
        data class Product(
            @a_2 @c_2("__typename")
            val typename: String,
            @a_2 @c_2("id")
            val id: String,
            @a_2 @c_2("images")
            val images: List<Image>,
            @a_2 @c_2("country_code")
            val countryCode: String,
            @a_2 @c_2("product")
            val brand: Brand? = null,
        ) {
            data class Brand(
                @a_2 @c_2("typename")
                val typename: String,
                @a_2 @c_2("id")
                val id: String,
                @a_2 @c_2("slug")
                val slug: String,
                @a_2 @c_2("name")
                val name: String,
                @a_2 @c_2("is_active")
                val isActive: Boolean,
                @a_2 @c_2("country_code")
                val countryCode: String,
                @a_2 @c_2("locale_code")
                val localeCode: String
            )
        }
    }
}
