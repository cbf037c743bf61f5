// Stand-in for the catalogue SDK's offer model.
package tjek

open class TjekOffer(
    val id: String,
    val title: String,
    val description: String?,
    val catalogPage: Int,
    val images: Images,
    val priceInfo: PriceInfo,
    val validity: PublicationPeriod,
) {
    class Images(val view: String?, val thumb: String?)

    class PriceInfo(val price: Double)
}
