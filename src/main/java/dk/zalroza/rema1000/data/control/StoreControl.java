package dk.zalroza.rema1000.data.control;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import android.location.Location;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.StoreTime;
import java.util.List;

public interface StoreControl {

    Single<List<Store>> loadStores();

    /** The stores suggested for the user (by user id). */
    Single<List<Store>> loadStore(int storeId);

    Single<Store> loadStoreDetails(int id);

    Maybe<Store> findNearestStores(Location location);

    Completable getSelectedStore();

    Completable loadStoreOffers(int storeId);

    Maybe<Store> observeNearestStore();

    /** The collect times of a store (store id, shopping list id). */
    Single<List<StoreTime>> loadStoresInArea(int id, int storeId);

    class StoreNotFoundError extends dk.zalroza.rema1000.service.error.VigoError {
        public StoreNotFoundError(String message) {
            super(message);
        }
    }
}
