/*
 * Passes each loaded Params value on to the list's onParamsLoaded.
 */
package dk.zalroza.rema1000.widget

internal class ItemConsumer(private val list: GarveVikItemList) : (GarveVikItemList.Params) -> Unit {

    override operator fun invoke(params: GarveVikItemList.Params) {
        list.onParamsLoaded(params)
    }
}
