package dk.zalroza.rema1000.model.garvevik

import C5.AppComponent
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.widget.GarveVikItemList
import java.io.Serializable
import n7.CollectionHelpers

/**
 * Java serialization needs every non-null field value to be serializable too, or writing this
 * config fails.
 */
data class GarveVikItemListConfig(
    @JvmField val awaitShopUpdate: Boolean = false,
    @JvmField val showNotifyOffers: Boolean = true,
    @JvmField val canDismissNotifyOffers: Boolean = true,
    @JvmField val notifyOffersSettingsButtonType: GarveVikItemList.NotifyOffersSettingsButtonType =
        GarveVikItemList.NotifyOffersSettingsButtonType.TEXT,
    @JvmField val showFavouriteSuggestions: Boolean = false,
    @JvmField val sectionMode: Int = 1,
    @JvmField val showFavoritesSection: Boolean = true,
    @JvmField val showFavoritesOnOfferSection: Boolean = false,
    @JvmField val allowAddSubtract: Boolean = true,
    @JvmField val itemSource: ShoppingListItemSource? = null,
    @JvmField val analyticsOrigin: Analytics.Origin = Analytics.Origin.ITEM_LIST,
    @JvmField val showResultsOnEmpty: Boolean = true,
    @JvmField val numberOfQueries: Int = 1,
    @JvmField val itemQueryDelegate: AppComponent? = null,
    @JvmField val includeShoppingListSuggestions: Boolean = false,
    @JvmField val preferAlgoliaSearch: Boolean = false,
    @JvmField val algoliaFilters: List<String> = CollectionHelpers.emptyList(),
) : Serializable {
    companion object {
        @JvmField
        val DEFAULT = GarveVikItemListConfig()
    }
}
