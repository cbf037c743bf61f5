/*
 * Hands a search result to the list together with the query it was created for. Elements that are
 * not GarveVikListItem, including nulls, are dropped before onSearchResult sees them.
 */
package dk.zalroza.rema1000.widget

import dk.zalroza.rema1000.model.garvevik.GarveVikItemQuery
import dk.zalroza.rema1000.model.garvevik.GarveVikListItem

internal class ListConsumer(private val list: GarveVikItemList, private val query: GarveVikItemQuery) : (List<*>) -> Unit {

    override operator fun invoke(it: List<*>) {
        list.onSearchResult(it.filterIsInstance<GarveVikListItem>(), query)
    }
}
