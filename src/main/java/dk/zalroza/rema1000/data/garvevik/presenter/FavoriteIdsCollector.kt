/*
 * Maps each favorite to its id and hands the presenter those ids as an array, in list order.
 */
package dk.zalroza.rema1000.data.garvevik.presenter

import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite

class FavoriteIdsCollector(private val presenter: GarveVikFavoritesItemListPresenter) : (List<GarveVikFavorite>) -> Unit {
    override fun invoke(favorites: List<GarveVikFavorite>) {
        presenter.updateFavoriteIds(favorites.map { it.id }.toTypedArray())
    }
}
