/*
 * Declares the catalogue and favourites operations as RxJava types: Single for one-shot loads,
 * Completable for writes, and Observable for the store and a favourite flag, plus a synchronous
 * Algolia query counter. The lower part adds default methods that only forward to the abstract
 * ones under other names. An implementation therefore supplies the abstract methods alone, and
 * every alias follows them.
 */
package services;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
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

    Single<GarveVikCategory> observeCategory(int categoryId);

    // ---- the names callers use for the same calls ----

    /** The store once it has loaded. */
    default Single<GarveVik> awaitStoreUpdate() {
        // firstOrError emits the first store that observeStore produces and then ends; if that
        // stream completes with no item, the Single fails with NoSuchElementException.
        return observeStore().firstOrError();
    }

    /** The user's favourites. */
    default Single<List<GarveVikFavorite>> getFavouriteIds() {
        // Delegates to getFavoriteSuggestions, so it emits GarveVikFavorite objects, not plain
        // ids.
        return getFavoriteSuggestions();
    }

    /** The labels of one item. */
    default Single<List<String>> getLabels(int itemId) {
        // Passes itemId through as the departmentId parameter of getLocalProductById and returns
        // whatever that call emits.
        return getLocalProductById(itemId);
    }

    /**
     * Same call as getLabels; both reach getLocalProductById.
     */
    default Single<List<String>> getItemLabels(int itemId) {
        return getLocalProductById(itemId);
    }

    /** The labels of a department's items. */
    default Single<List<String>> getDepartmentLabels(int departmentId) {
        // Passes departmentId as the storeId argument of getLocalItemByStoreId.
        return getLocalItemByStoreId(departmentId);
    }

    // ---- the names the catalogue screens use ----

    default Single<GarveVik> load() { return getStore(); }

    /**
     * load and getGarveVik both return getStore(), not getStoreOptions() or observeStore().
     */
    default Single<GarveVik> getGarveVik() { return getStore(); }

    default Single<GarveVikItemWithDetails> getItem(int id) { return getLocalItem(id); }

    default Single<List<GarveVikItem>> getItems(int[] ids) { return getItemsByIds(ids); }

    /**
     * observeFavorite and observeIsFavorite both return the Observable from isFavorite unchanged.
     */
    default Observable<Boolean> observeFavorite(int itemId) { return isFavorite(itemId); }

    default Observable<Boolean> observeIsFavorite(int itemId) { return isFavorite(itemId); }

    /**
     * Saves through addFavorites with the same int array.
     */
    default Completable saveFavoriteSuggestions(int[] ids) { return addFavorites(ids); }

    default Completable removeFavoriteSuggestion(GarveVikFavorite favorite) { return removeSuggestion(favorite); }
}
