/*
 * A list entry with only a name and optional pricing, whose list id is the name's hash.
 */
package dk.zalroza.rema1000.model.garvevik

data class GarveVikGenericItem @JvmOverloads constructor(
    val name: String,
    val pricing: GarveVikPricing? = null,
) : GarveVikListItem {
    override fun getListItemId(): Int {
        return name.hashCode()
    }
}
