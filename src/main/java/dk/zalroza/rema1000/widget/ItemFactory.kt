/*
 * Builds a GarveVikItemList.Params from a store, an optional favourites list and two flags,
 * passing the values through in order. The cast to Optional<List<GarveVikFavorite>> is unchecked
 * at runtime, so the element types are not verified here.
 */
package dk.zalroza.rema1000.widget

import dk.zalroza.rema1000.model.garvevik.GarveVik
import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite
import java.util.Optional

internal object ItemFactory : (GarveVik, Optional<List<*>>, Boolean, Boolean) -> GarveVikItemList.Params {

    override operator fun invoke(store: GarveVik, it: Optional<List<*>>, offersActive: Boolean, hasGarveVikSettingsValue: Boolean): GarveVikItemList.Params {
        return GarveVikItemList.Params(store, it as Optional<List<GarveVikFavorite>>, offersActive, hasGarveVikSettingsValue)
    }
}
