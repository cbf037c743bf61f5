/*
 * Pairs a filter string with the list config it runs under. Equality is by reference.
 */
package dk.zalroza.rema1000.model.garvevik

class GarveVikItemQuery(
    @JvmField val filter: String,
    @JvmField val config: GarveVikItemListConfig,
)
