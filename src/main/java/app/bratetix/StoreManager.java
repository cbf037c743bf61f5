/*
 * Loads stores, store time slots and suggested stores through two API clients, and keeps a chosen
 * scanner store id in SharedPreferences. loadStores is the one source of the store list: it caches
 * the filtered list for twelve hours. fetchStoresLazily turns that list into a SparseArray keyed
 * by remote id, which loadStoreDetails and observeNearestStore look up. findNearestStores scans
 * the same list for a store whose geofence contains a location. The scanner id is written, cleared
 * and read under one preference key, where -1 means none is set.
 */
package app.bratetix;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;
import app.calls.ApiCallTransformers.RequestOptions;

import android.content.SharedPreferences;
import android.location.Location;
import android.util.SparseArray;

import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.StoreGeofence;
import dk.zalroza.rema1000.model.StoreTime;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import logging.Logger;

import org.joda.time.LocalDate;

public class StoreManager implements StoreControl {
    private final StoreApi storeApi;
    private final ApiService api;
    private final ApiCallTransformers transformers;
    private final SharedPreferences prefs;

    /**
     * Index of stores by remote id. indexStores builds it once, and getStoresOrLoad reuses it from
     * then on.
     */
    private SparseArray<Store> storesById;
    // cached value for stores
    private List<Store> cachedStores;
    /**
     * Zero makes the cache count as expired until the first successful load sets it.
     */
    private long lastFetchTime = 0;

    StoreManager(
        StoreApi storeApi,
        ApiService api,
        ApiCallTransformers transformers,
        SharedPreferences prefs
    ) {
        this.storeApi = storeApi;
        this.api = api;
        this.transformers = transformers;
        this.prefs = prefs;
    }

    @Override
    public Single<List<Store>> loadStores() {
        // The cache decision is made when loadStores is called, not on subscription. A Single
        // returned while the cache was empty still goes to the network when it is subscribed
        // later.
        if (cachedStores == null || isCacheExpired()) {
            return storeApi
                .getStores()
                .compose(transformers.defaultSingleTransformer())
                .map(ListResponse::getData)
                .doOnSubscribe(StoreManager::logGettingStores)
                .doOnSuccess(this::onStoresLoaded);
        } else {
            return Single.just(cachedStores);
        }
    }

    @Override
    public Single loadStore(int storeId) {
        return api
            .getSuggestedStores(storeId)
            .compose(transformers.configuredSingleTransformer(StoreManager::setCheckoutSourceTag))
            .map(ListResponse::getData)
            .doOnSubscribe(StoreManager::logFetchingStores);
    }

    @Override
    public Single loadStoreDetails(int id) {
        // Fails with StoreNotFoundError when no store in the index has that remote id.
        return fetchStoresLazily()
            .map(stores -> getStoreOrThrow(id, stores));
    }

    @Override
    public Maybe findNearestStores(Location location) {
        return loadStores()
            .flatMapMaybe(stores -> nearestStoreOf(location, stores));
    }

    @Override
    public Completable getSelectedStore() {
        // Completes after removing the scanner_store_id preference; it emits no store.
        return Completable.fromAction(this::resetScannerStore);
    }

    @Override
    public Completable loadStoreOffers(int storeId) {
        // Saves the id as the scanner store; the log line runs only after the write has been
        // handed to apply.
        return Completable.fromAction(() -> setScannerStoreId(storeId))
            .doOnComplete(() -> logSavedScannerStoreId(storeId));
    }

    @Override
    public Maybe observeNearestStore() {
        // A missing preference yields -1, which scannerStoreOrEmpty turns into an empty Maybe. Any
        // other id is resolved through loadStoreDetails.
        return Maybe.fromCallable(this::getScannerStoreId)
            .flatMap(this::scannerStoreOrEmpty);
    }

    @Override
    public Single loadStoresInArea(int id, int storeId) {
        return api
            .getStoreTimeSlots(id, storeId)
            .compose(transformers.configuredSingleTransformer(StoreManager::setCheckoutSource))
            .map(DataResponse::getData)
            .map(StoreManager::toStoreTimes)
            .doOnSubscribe(StoreManager::logLoadingStoreTimes);
    }

    private Single<SparseArray<Store>> fetchStoresLazily() {
        // defer postpones the storesById check until subscription, so a Single built before the
        // first load still uses the index if it exists by then.
        return Single.defer(this::getStoresOrLoad);
    }

    private void resetScannerStore() {
        prefs.edit()
            .remove("scanner_store_id")
            .apply();
    }

    private static boolean isWithinGeofence(Location location, Store store) {
        StoreGeofence geofence = store.getGeofence();

        boolean result = false;
        if (geofence != null) {
            Location storeLocation = new Location("");
            storeLocation.setLongitude(store.getLongitude());
            storeLocation.setLatitude(store.getLatitude());
            float distance = storeLocation.distanceTo(location);
            // distanceTo gives metres, so the geofence distance is compared as metres. The test is
            // strict: a store 150 m away with a 150 m geofence does not match, while one at 120 m
            // does.
            result = distance < store.getGeofence().getDistance();
        }

        return result;
    }

    /**
     * Returns the first store in list order whose geofence contains the location, not necessarily
     * the closest one. Stores without a geofence never match.
     */
    private static MaybeSource nearestStoreOf(Location location, List<Store> stores) {
        Optional<Store> match = stores.stream()
            .filter(store -> isWithinGeofence(location, store))
            .findFirst();
        return match.isPresent()
            ? Maybe.just(match.get())
            : Maybe.empty();
    }


    private static Store getStoreOrThrow(int id, SparseArray<Store> stores) {
        final Store store = stores.get(id);
        if (store == null) {
            throw new StoreNotFoundError("Butik ikke fundet");
        }

        return store;
    }

    private static void setCheckoutSourceTag(RequestOptions opts) {
        opts.errorTag = "checkout";
    }

    private static List toStoreTimes(Map<LocalDate, ? extends List> data) {
        final List<StoreTime> result = new ArrayList<>();
        for (Map.Entry<LocalDate, ? extends List> e : data.entrySet()) {
            result.add(new StoreTime(e.getKey(), e.getValue()));
        }

        return result;
    }

    private static void logSavedScannerStoreId(int storeId) {
        Logger.d("Saved Scanner storeId: %s", storeId);
    }

    private boolean isCacheExpired() {
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which is twelve hours and fits in an int before
        // widening to long.
        long cacheTimeoutMillis = 12 * 60 * 60 * 1000;
        return System.currentTimeMillis() - lastFetchTime > cacheTimeoutMillis;
    }

    private void removeInvalidStores(List<Store> stores) {
        for (int i = stores.size() - 1; i >= 0; i--) {
            Store store = stores.get(i);
            // Only stores with both coordinates exactly zero are dropped. Walking backwards keeps
            // remove(i) from skipping the next element.
            if (store.getLatitude() == 0 && store.getLongitude() == 0) {
                stores.remove(i);
            }
        }
    }

    private SingleSource<SparseArray<Store>> getStoresOrLoad() {
        return storesById != null
            ? Single.just(storesById)
            : loadStores().map(this::indexStores);
    }

    private SparseArray<Store> indexStores(List<Store> stores) {
        // If two stores share a remote id, the later one in the list replaces the earlier.
        final SparseArray<Store> result = new SparseArray<>(stores.size());
        for (Store store : stores) {
            result.put(store.getRemoteId(), store);
        }
        storesById = result;

        return result;
    }

    private void onStoresLoaded(List<Store> stores) {
        // Runs in doOnSuccess before the list goes downstream, so both subscribers and the cache
        // get the filtered list. The list from the response must therefore be mutable.
        removeInvalidStores(stores);

        Logger.d("%d stores found", stores.size());

        lastFetchTime = System.currentTimeMillis();
        cachedStores = stores;
    }

    private static void setCheckoutSource(RequestOptions opts) {
        opts.errorTag = "checkout";
    }

    private static void logGettingStores(Disposable ignored) {
        Logger.d("Getting stores...");
    }

    private static void logLoadingStoreTimes(Disposable ignored) {
        Logger.d("Getting store available times...");
    }

    private static void logFetchingStores(Disposable ignored) {
        Logger.d("Getting stores...");
    }

    private MaybeSource scannerStoreOrEmpty(Integer storeId) {
        return storeId < 0
            ? Maybe.empty()
            : loadStoreDetails(storeId).flatMapMaybe(Maybe::just);
    }

    private Integer getScannerStoreId() {
        return prefs.getInt("scanner_store_id", -1);
    }

    private void setScannerStoreId(int storeId) {
        prefs.edit()
            .putInt("scanner_store_id", storeId)
            .apply();
    }
}
