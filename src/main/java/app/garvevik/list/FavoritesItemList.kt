/*
 * Reuses the inherited favorites configuration, changing only the store icon flag and the sort
 * mode.
 */
package app.garvevik.list

import dk.zalroza.rema1000.data.garvevik.presenter.GarveVikFavoritesItemListPresenter

class FavoritesItemList: GarveVikFavoritesItemListPresenter() {
    override val config = super.config.copy(hideStoreIcon = true, sortMode = 1)
}
