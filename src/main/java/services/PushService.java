package services;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemQuery;
import dk.zalroza.rema1000.model.garvevik.GarveVikListItem;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikItemWithDetails;
import java.util.List;

public interface PushService {

    Single<GarveVik> getStore();

    Single<List<GarveVikFavorite>> getFavoriteSuggestions();

    Single<List<GarveVikFavorite>> fetchFavoriteSuggestions();

    Completable syncFavorites();

    Single<List<String>> getLocalItemByStoreId(int storeId);

    Single<List<String>> getLocalProductById(int departmentId);

    Completable clearFavorites();

    Completable addFavorite(GarveVikItem item);

    Completable addFavorites(int[] ids);

    Completable removeFavorite(GarveVikItem item);

    Completable removeSuggestion(GarveVikFavorite item);

    Observable<Boolean> isFavorite(int itemId);

    Single<GarveVikItemWithDetails> getLocalItem(int id);

    Single<GarveVikItem> getItemById(int id);

    Single<GarveVikItem> getItemByBarcode(String barcode);

    Single<GarveVikItem> getProductById(long id);

    Single<List<GarveVikItem>> getItemsByIds(int[] ids);

    Single<GarveVikListItem> scanBarcode(String gtin, Integer storeId);

    Single<GarveVik> getStoreOptions();

    Observable<GarveVik> observeStore();

    int getAlgoliaQueryCount();

    void resetAlgoliaQueryCount();

    Single<List<GarveVikItem>> search(GarveVikItemQuery query);

    // ---- the names callers use for the same calls ----

    /** The store once it has loaded. */
    default Single<GarveVik> awaitStoreUpdate() {
        return observeStore().firstOrError();
    }

    /** The user's favourites. */
    default Single<List<GarveVikFavorite>> getFavouriteIds() {
        return getFavoriteSuggestions();
    }

    /** The labels of one item. */
    default Single<List<String>> getLabels(int itemId) {
        return getLocalProductById(itemId);
    }

    default Single<List<String>> getItemLabels(int itemId) {
        return getLocalProductById(itemId);
    }

    /** The labels of a department's items. */
    default Single<List<String>> getDepartmentLabels(int departmentId) {
        return getLocalItemByStoreId(departmentId);
    }
}
