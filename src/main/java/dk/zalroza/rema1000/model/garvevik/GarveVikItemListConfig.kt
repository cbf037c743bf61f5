/*
 * Holds one immutable set of display, search and behaviour options as a Serializable data class.
 * Callers take DEFAULT or build a variant with named arguments or copy(). Every property has a
 * default, so Kotlin also emits a no-argument constructor for Java. @JvmField lets Java read each
 * option as a plain field without getters.
 */
package dk.zalroza.rema1000.model.garvevik

import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.widget.GarveVikItemList
import java.io.Serializable

/**
 * Java serialization of an instance needs every stored value to be Serializable, so putting a
 * non-serializable object in itemQueryDelegate makes writing the config fail.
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
    @JvmField val itemQueryDelegate: Any? = null,
    @JvmField val includeShoppingListSuggestions: Boolean = false,
    @JvmField val preferAlgoliaSearch: Boolean = false,
    @JvmField val algoliaFilters: List<String> = emptyList(),
    @JvmField val layoutType: Int = 1,
    @JvmField val spanCount: Int = 1,
    @JvmField val addWeightItem: Boolean = false,
    @JvmField val showFilters: Boolean = true,
    @JvmField val showHeader: Boolean = true,
    @JvmField val useLabels: Boolean = false,
    @JvmField val hideStoreIcon: Boolean = false,
    @JvmField val sortMode: Int = 0,
    @JvmField val migrateToShoppingList: Boolean = true,
) : Serializable {
    // Every property is a val, so one shared DEFAULT instance can be handed to all callers.
    // Variants come from copy().
    companion object {
        /**
         * Exposes DEFAULT to Java as a static field rather than through the Companion getter.
         */
        @JvmField
        val DEFAULT = GarveVikItemListConfig()
    }
}
