/*
 * Feeds a favourites item list. config fixes the item source to FAVORITES, hides the favourites
 * section and supplies a query delegate that filters on the id column. prepare fetches favorite
 * suggestions from PushService through a Hilt entry point and hands the result, together with this
 * presenter, to FavoriteIdsCollector. favoriteIds is the state the delegate reads, and
 * updateFavoriteIds replaces it.
 */
package dk.zalroza.rema1000.data.garvevik.presenter

import android.content.Context
import app.garvevik.list.ItemListSource
import app.resources.ResourceIds2
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import db.query.QueryBuilder
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import io.reactivex.Completable
import language.LanguageCenter
import listquery.QueryConfigurer
import services.PushService

/**
 * Lists the user's favourites: [prepare] loads their ids, and every item query is limited to them.
 */
open class GarveVikFavoritesItemListPresenter : ItemListSource {
    private var favoriteIds: Array<Int> = emptyArray()

    open override val config: GarveVikItemListConfig = GarveVikItemListConfig(
        itemSource = ShoppingListItemSource.FAVORITES,
        showFavoritesSection = false,
        itemQueryDelegate = object : QueryConfigurer {
            override fun configure(index: Int, builder: QueryBuilder) {
                // favoriteIds is read each time configure runs, not when config is built, so an
                // array set after construction still reaches later queries.
                builder.addCondition(QueryBuilder.inArray("id", favoriteIds as Array<Any>))
            }
        }
    )

    fun updateFavoriteIds(ids: Array<Int>) {
        favoriteIds = ids
    }

    override fun getTitle(lc: LanguageCenter): CharSequence =
        lc.text(ResourceIds2.favoritesTitle, ResourceIds2.favoritesTitleFallback)

    override fun getScreenKey(): String? = "favorites"

    /**
     * The Completable completes once the suggestions arrive, discarding the value after the
     * collector has seen it; a failed fetch fails it.
     */
    override fun prepare(context: Context): Completable =
        EntryPoints.get(context.applicationContext, GarveVikFavoritesItemListPresenterEntryPoint::class.java)
            .pushService()
            .favoriteSuggestions
            .doOnSuccess(FavoriteIdsCollector(this))
            .ignoreElement()

    @EntryPoint
    interface GarveVikFavoritesItemListPresenterEntryPoint {
        fun pushService(): PushService
    }
}
