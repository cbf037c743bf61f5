/*
 * Defines a search-driven item list with the SEARCH source, hidden filters and an added weight
 * item. Search is switched on, and the placeholder is an empty string in place of the translated
 * default from the interface.
 */
package app.garvevik.list

import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import language.LanguageCenter

class SearchItemList : ItemListSource {
    private val searchEnabled = true
    private val screen = Analytics.Screen.SHOP_ITEM_LIST_SEARCH
    override val config = GarveVikItemListConfig(
            itemSource = ShoppingListItemSource.SEARCH,
            showFilters = false,
            addWeightItem = true)

    override fun getPlaceholder(lc: LanguageCenter): String {
        return ""
    }

    override fun isSearchEnabled(): Boolean {
        return searchEnabled
    }
}
