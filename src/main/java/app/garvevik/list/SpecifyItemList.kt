/*
 * Defines a search list for picking a concrete item for an existing shopping list entry. It shows
 * the entry's name as the subtitle and uses the fixed screen key specify_item. On selection it
 * packs the entry id, the chosen item's store and the chosen item's id into a result Bundle.
 */
package app.garvevik.list

import android.os.Bundle
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem
import dk.zalroza.rema1000.model.garvevik.GarveVikItem
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig

/**
 * specifyItem is a plain parameter, not a property, so only its id and name are kept in this
 * Serializable object.
 */
class SpecifyItemList(specifyItem: ShoppingListItem) : ItemListSource {
    private val searchEnabled = true
    private val screenKey = "specify_item"
    private val screen = Analytics.Screen.SHOP_ITEM_LIST_SPECIFY
    private val itemId = specifyItem.id
    private val name: CharSequence = specifyItem.name
    override val config = GarveVikItemListConfig(
            migrateToShoppingList = false,
            showFilters = false)

    override fun getScreenKey(): String? {
        return screenKey
    }

    override fun getSubtitle(): CharSequence {
        return name
    }

    override fun isSearchEnabled(): Boolean {
        return searchEnabled
    }

    override fun buildResult(item: GarveVikItem): Bundle {
        return Bundle().also {
            it.putLong("result_specify_item_id", itemId)
            it.putInt("result_selected_store_id", item.storeId)
            it.putInt("result_selected_item_id", item.id)
        }
    }

    companion object
}
