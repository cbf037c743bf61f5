/*
 * Extends the presenter's nested entry-point interface and adds no members of its own.
 */
package dk.zalroza.rema1000.data.garvevik.presenter;

public interface HiltWrapper_GarveVikFavoritesItemListPresenter_GarveVikFavoritesItemListPresenterEntryPoint extends GarveVikFavoritesItemListPresenter.GarveVikFavoritesItemListPresenterEntryPoint {
}
