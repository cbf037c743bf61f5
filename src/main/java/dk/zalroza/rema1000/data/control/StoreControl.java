package dk.zalroza.rema1000.data.control;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import android.location.Location;
import dk.zalroza.rema1000.model.Store;
import java.util.List;

public interface StoreControl {

    Single<List<Store>> loadStores();

    Single loadStore(int storeId);

    Single<Store> loadStoreDetails(int id);

    Maybe<Store> findNearestStores(Location location);

    Completable getSelectedStore();

    Completable loadStoreOffers(int storeId);

    Maybe<Store> observeNearestStore();

    Single loadStoresInArea(int id, int storeId);

    class StoreNotFoundError extends RuntimeException {
        public StoreNotFoundError(String message) {
            super(message);
        }
    }
}
