/*
 * Keeps the signed-in user's favorites and suggestions in step with the server, and answers item,
 * store and search lookups from the local product store. Favorites sit in favoritesRepository, and
 * a lazily built set of favorite ids sits in favoriteIds. Every add, remove, login and logout
 * clears that set before the repository changes, so the next lookup rebuilds it from current data.
 * Search asks Algolia for matching ids when the query prefers it, then maps those ids to local
 * items. It falls back to the local query when nothing comes back or a network error occurs. Store
 * data comes from storeRepository, and a count of Algolia requests is kept in SharedPreferences.
 */
package app.bratetix;

import io.reactivex.Observable;

import io.reactivex.Completable;

import io.reactivex.Maybe;

import io.reactivex.Single;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleTransformer;

import search.LocalSearchBuilder;

import app.calls.ApiCallTransformers;

import android.content.SharedPreferences;

import app.util2.Clock;

import com.algolia.search.saas.AlgoliaException;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.data.database.NotFoundError;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.data.repository.reactive.Repository.DataState;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikBarcodeItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite;
import dk.zalroza.rema1000.model.garvevik.GarveVikGenericItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemQuery;
import dk.zalroza.rema1000.model.garvevik.GarveVikListItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikShoppingListSuggestion;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikItemWithDetails;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.error.VigoNetworkError;
import dk.zalroza.rema1000.service.request.BatchRequest;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ListResponse;

import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import logging.Logger;

import services.PushService;
import services.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dao.GarveVikDao;

import store.StoreNameResolver;

import app.rx.schedulers.SchedulerProvider;

import api.ApiService;
import app.api.StoreApi;

import app.rx.transformers.CompletableTransformers;
import app.rx.transformers.MaybeTransformers;
import app.rx.transformers.SingleTransformers;

public class FavoritesManager implements PushService, SessionManager.SectionListener {

    /**
     * Preference key for the number of Algolia requests sent; searchAlgolia increments it and
     * resetAlgoliaQueryCount removes it.
     */
    private static final String KEY_ALGOLIA_QUERY_COUNT = "sp_algolia_query_count";

    private final SessionManager userSession;
    private final ApiCallTransformers transformers;
    private final SharedPreferences preferences;
    private final StoreApi api;
    private final ApiService favoriteService;
    private final GarveVikDao localProducts;
    /**
     * Handed to each LocalSearchBuilder created for a local search.
     */
    private final Set<Integer> productIds;
    private final StoreNameResolver storeResolver;
    private final Repository storeRepository;
    private final Repository favoritesRepository;
    private final SchedulerProvider schedulers;
    private final AnalyticsListener analytics;
    private final Clock clock;
    private final Index algoliaIndex;
    /**
     * Holds the subscription started by onLoggedOut to clear the favorites repository.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Cached set of favorite item ids; null means fetchFavoriteIds must rebuild it from
     * favoritesRepository. Only setFavoriteIds fills it and only clearCache empties it.
     */
    private Set<Integer> favoriteIds;

    public FavoritesManager(SharedPreferences preferences, SessionManager userSession,
            StoreApi api, ApiService favoriteService, GarveVikDao localProducts,
            Set<Integer> productIds, StoreNameResolver storeResolver,
            Repository storeRepository, Repository favoritesRepository,
            ApiCallTransformers transformers, SchedulerProvider schedulers,
            AnalyticsListener analytics, Index index, Clock clock) {
        this.userSession = userSession;
        this.transformers = transformers;
        this.preferences = preferences;
        this.api = api;
        this.favoriteService = favoriteService;
        this.localProducts = localProducts;
        this.productIds = productIds;
        this.storeResolver = storeResolver;
        this.storeRepository = storeRepository;
        this.favoritesRepository = favoritesRepository;
        this.schedulers = schedulers;
        this.analytics = analytics;
        this.algoliaIndex = index;
        this.clock = clock;

        // Registering here is what makes onLoggedIn and onLoggedOut reset the cached ids when the
        // user changes.
        userSession.addListener(this);
    }

    @Override
    public void onLoggedIn() {
        // Drops the previous user's id set so the next favorite check reads the new user's data.
        clearCache();
    }

    /* Store */

    @Override
    public Single<GarveVik> getStore() {
        // storeLoader turns an error state into a failed Single and a success state into the store
        // itself.
        return storeRepository.get()
                .compose(storeLoader());
    }

    /* Suggestions */

    @Override
    public Single<List<GarveVikFavorite>> getFavoriteSuggestions() {
        // Logged-out users get an empty list without the repository being read.
        if (userSession.isLoggedIn()) {
            // toListResult fails the Single with the state's own error when the state is not a
            // success.
            return favoritesRepository.get().flatMap(FavoritesManager::toListResult);
        } else {
            return Single.just(Collections.emptyList());
        }
    }

    @Override
    public Single<List<GarveVikFavorite>> fetchFavoriteSuggestions() {
        // Unlike getFavoriteSuggestions, this always goes to the service with the current user's
        // id and does not touch the repository.
        return userSession.getUser()
                .flatMap(this::loadFavoriteSuggestions);
    }

    private Single<List<GarveVikFavorite>> loadFavoriteSuggestions(User user) {
        return favoriteService.getFavoriteSuggestions(user.getId())
                .compose(transformers.defaultSingleTransformer())
                .map(ListResponse::getData)
                .doOnSubscribe(subscription -> Logger.debug("Getting favorite suggestions..."))
                .doOnSuccess(suggestions -> Logger.debug("%d favorite suggestions found", suggestions.size()));
    }

    @Override
    public Completable syncFavorites() {
        // Fetches the suggestions, replaces the locally stored ones on the single scheduler, then
        // delivers completion on the main thread.
        return api.getShoppingListSuggestions()
                .compose(transformers.defaultSingleTransformer())
                .flatMapCompletable(this::saveLocally)
                .observeOn(schedulers.mainThread());
    }

    @Override
    public Single<List<String>> getLocalItemByStoreId(int storeId) {
        // itemLoader keeps only labels that storeResolver maps to a non-zero icon resource, e.g.
        // ["a", "b"] where only "b" has an icon gives ["b"].
        return localProducts.deleteItemsByStoreAsync(storeId).compose(itemLoader())
                .compose(SingleTransformers.applySchedulers(schedulers));
    }

    @Override
    public Single<List<String>> getLocalProductById(int departmentId) {
        return localProducts.deleteItemsByDepartmentAsync(departmentId).compose(itemLoader())
                .compose(SingleTransformers.applySchedulers(schedulers));
    }

    @Override
    public Completable clearFavorites() {
        return storeRepository.clear()
                .compose(CompletableTransformers.applySchedulers(schedulers));
    }

    private Completable saveLocally(List<GarveVikShoppingListSuggestion> items) {
        // fromAction defers the DAO write until subscription, and subscribeOn moves it onto
        // schedulers.single().
        return Completable.fromAction(() -> saveItems(items))
                .subscribeOn(schedulers.single());
    }

    private void saveItems(List<GarveVikShoppingListSuggestion> items) {
        localProducts.replaceSuggestions(items);
    }

    /* Adding requires a user. On failure the favorites are refreshed to revert UI changes
     */
    @Override
    public Completable addFavorite(GarveVikItem item) {
        // The request needs the user's id, so the add waits for getUser before calling the
        // service.
        return userSession.getUser()
                .flatMapCompletable(user -> favoriteService.addFavorite(user.getId(), item.getId())
                        .compose(transformers.defaultCompletableTransformer())
                        .doOnSubscribe(subscription -> Logger.debug("Adding favorite (%s)...", item))
                        .onErrorResumeNext(throwable -> {
                            // A VigoError with code 20000 becomes a normal completion, so the
                            // local list update and the analytics event still run; any other error
                            // goes on to doOnError.
                            if (throwable instanceof VigoError && ((VigoError) throwable).getErrorCode() == 20000) {
                                Logger.debug("Favorite already added");
                                return Completable.complete();
                            }
                            return Completable.error(throwable);
                        })
                        .doOnComplete(() -> {
                            // Clearing before the repository is written means the next
                            // fetchFavoriteIds call rebuilds the set from the list written below
                            // instead of returning the old set.
                            clearCache();
                            // getData is null when no list has been loaded; then nothing is
                            // written locally.
                            List<GarveVikFavorite> favorites = (List<GarveVikFavorite>) favoritesRepository.getData().getData();
                            if (favorites != null) {
                                // Copies the list so the list object the repository already holds
                                // is not changed in place.
                                favorites = new ArrayList<>(favorites);
                                // There is no check for an existing entry, so the list can hold
                                // the same id twice; fetchFavoriteIds collapses duplicates into
                                // its set.
                                favorites.add(new GarveVikFavorite(item.getId()));
                                favoritesRepository.set(favorites);
                            }
                            analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.ADD, Analytics.Subject.FAVORITE)
                                    .setGarveVikItem(item));
                            Logger.debug("Favorite added (%s)", item);
                        })
                        .doOnError(throwable -> {
                            Logger.error(throwable, "Failed to add favourite");
                            favoritesRepository.refresh();
                        }));
    }

    /**
     * Add multiple favorites. Similar to {@link #addFavorite(GarveVikItem)} but sends all of them in one batch request.
     *
     * @param ids The IDs of the items to add as favorites.
     */
    @Override
    public Completable addFavorites(int[] ids) {
        // Builds one POST per id against the user's favorites path, all inside a single
        // BatchRequest. For example, ids {5, 9} for user 42 give two requests to
        // "/api/v3/users/42/favorites" with product_id bodies "5" and "9". An empty array still
        // sends a batch with no requests.
        return userSession.getUser()
                .flatMapCompletable(user -> {
                    // build list of batch request and send this to API
                    List<BatchRequest.Request> batchRequests = new ArrayList<>(ids.length);
                    for (int productId : ids) {
                        HashMap<String, String> body = new HashMap<>();
                        // Locale.ENGLISH keeps the formatted digits ASCII whatever the device
                        // locale is.
                        body.put("product_id", String.format(Locale.ENGLISH, "%d", productId));
                        BatchRequest.Request request = new BatchRequest.Request("POST", String.format(Locale.ENGLISH, "/api/v3/users/%d/favorites", user.getId()), body);
                        batchRequests.add(request);
                    }

                    return favoriteService.sendBatch(new BatchRequest(batchRequests))
                            .compose(transformers.defaultSingleTransformer())
                            .doOnError(this::onAddFavoritesError)
                            .ignoreElement()
                            .doOnSubscribe(subscription -> Logger.debug("Adding favorites (%d)...", ids.length))
                            .doOnComplete(() -> {
                                // Cleared before the set below for the same reason as in
                                // addFavorite.
                                clearCache();
                                List<GarveVikFavorite> favorites = (List<GarveVikFavorite>) favoritesRepository.getData().getData();
                                if (favorites != null) {
                                    favorites = new ArrayList<>(favorites);
                                    // Ids are appended in the order given, with no duplicate
                                    // check.
                                    for (int id : ids) {
                                        Logger.debug("Favorite added (product id %d)", id);
                                        favorites.add(new GarveVikFavorite(id));
                                    }
                                    favoritesRepository.set(favorites);
                                }
                            });
                });
    }

    private void onAddFavoritesError(Throwable throwable) {
        Logger.error(throwable, "Failed to add favorites");
        favoritesRepository.refresh();
    }

    @Override
    public Completable removeFavorite(GarveVikItem item) {
        // Identifies the favorite by the item's store id and item id rather than the user's id.
        // The list in the response replaces the repository data.
        return favoriteService
                .deleteFavorite(item.getStoreId(), item.getId())
                .compose(transformers.defaultSingleTransformer())
                .doOnSuccess(garveVikFavorites -> clearCache())
                .doOnSuccess(favoritesRepository::set)
                .ignoreElement()
                .doOnSubscribe(subscription -> Logger.debug("Removing favorite (%s)...", item))
                .doOnComplete(() -> Logger.debug("Favorite removed"))
                .doOnComplete(() -> analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.REMOVE, Analytics.Subject.FAVORITE)
                        .setGarveVikItem(item)))
                .doOnError(throwable -> Logger.error(throwable, "Failed to remove favourite"))
                .doOnError(throwable -> favoritesRepository.refresh());
    }

    @Override
    public Completable removeSuggestion(GarveVikFavorite item) {
        // Only calls the service; neither the favorites repository nor the cached ids change.
        return userSession.getUser()
                .flatMapCompletable(user -> favoriteService
                        .deleteFavoriteSuggestion(user.getId(), item.getId())
                        .compose(transformers.defaultCompletableTransformer())
                        .doOnSubscribe(subscription -> Logger.debug("Removing favorite suggestion (%d)...", item.getId()))
                        .doOnComplete(() -> Logger.debug("Removed favorite suggestion (%d)", item.getId())));
    }

    private void clearCache() {
        // Forces the next fetchFavoriteIds call to rebuild the set from the repository.
        favoriteIds = null;
    }

    @Override
    public Observable<Boolean> isFavorite(int itemId) {
        // Merges two sources. Each successful repository state re-reads the id set and emits
        // whether itemId is in it. A one-shot lookup also emits, and it gives false when logged
        // out. Subscribers can therefore receive the same answer more than once.
        return favoritesRepository.observe()
                .filter(DataState::isSuccess)
                .flatMapSingle(state -> reloadFavoriteIds(state))
                .map(favorites -> favorites.contains(itemId))
                .mergeWith(isFavoriteCached(itemId).toObservable());
    }

    private Single<Boolean> isFavoriteCached(int itemId) {
        Single<Boolean> result;
        if (userSession.isLoggedIn()) {
            result = fetchFavoriteIds().map(ids -> ids.contains(itemId));
        } else {
            result = Single.just(false);
        }
        return result;
    }

    @Override
    public Single<GarveVikItemWithDetails> getLocalItem(int id) {
        // A null result from getItemWithDetails makes the Maybe empty, which switchIfEmpty turns
        // into NotFoundError.
        return Maybe.fromCallable(() -> getItemWithDetails(id))
                .compose(MaybeTransformers.applySchedulers(schedulers))
                .switchIfEmpty(Single.error(new NotFoundError()));
    }

    @Override
    public Single<GarveVikItem> getItemById(int id) {
        // An empty result becomes NotFoundError, so callers always get an item or an error.
        return localProducts.observeStoreByDay(id)
                .compose(MaybeTransformers.applySchedulers(schedulers))
                .switchIfEmpty(Single.error(new NotFoundError()));
    }

    @Override
    public Single<GarveVikCategory> observeCategory(int categoryId) {
        return localProducts.observeStoreById(categoryId)
                .compose(MaybeTransformers.applySchedulers(schedulers))
                .switchIfEmpty(Single.error(new NotFoundError()));
    }

    @Override
    public Single<GarveVikItem> getItemByBarcode(String barcode) {
        // The error supplier creates the NotFoundError only when the lookup comes back empty.
        return localProducts.observeStoreByName(barcode)
                .switchIfEmpty(Single.error(NotFoundError::new))
                .compose(SingleTransformers.applySchedulers(schedulers));
    }

    @Override
    public Single<GarveVikItem> getProductById(final long id) {
        return localProducts.observeStoreByDay(id)
                .compose(MaybeTransformers.applySchedulers(schedulers))
                .switchIfEmpty(Single.error(new NotFoundError()));
    }

    @Override
    public Single<List<GarveVikItem>> getItemsByIds(int[] ids) {
        // The DAO read runs inside fromCallable, so it happens on the schedulers applied below and
        // not on the caller's thread.
        return Single.fromCallable(() -> loadItemsByIds(ids))
                .compose(SingleTransformers.applySchedulers(schedulers));
    }

    private List<GarveVikItem> loadItemsByIds(int[] ids) {
        return localProducts.getItemsByIds(ids);
    }

    @Override
    public void onLoggedOut() {
        // The cache is cleared before the repository clear is started. That clear runs
        // fire-and-forget, with its subscription kept in disposables.
        clearCache();
        disposables.add(favoritesRepository.clear()
                .subscribe());
    }

    // Private

    private Single<Set<Integer>> reloadFavoriteIds(DataState<?> state) {
        // The state is used only as a trigger; the ids come from the cache or the repository.
        return fetchFavoriteIds();
    }

    private Single<Set<Integer>> fetchFavoriteIds() {
        // Returns the cached set as it is when present, without reading the repository.
        if (favoriteIds != null) {
            return Single.just(favoriteIds);
        }
        // A non-success state yields an empty list, and the resulting empty set is cached too
        // until the next clearCache. For example, favorites with ids [3, 7, 3] give the set {3,
        // 7}.
        return favoritesRepository.get()
                .filter(DataState::isSuccess)
                .map(state -> (List<GarveVikFavorite>) state.getData())
                .switchIfEmpty(Single.just(Collections.emptyList()))
                .toObservable()
                .flatMapIterable(favorites -> favorites)
                .map(GarveVikFavorite::getId)
                .toList()
                .<Set<Integer>>map(HashSet::new)
                .doOnSuccess(this::setFavoriteIds);
    }

    private void setFavoriteIds(Set<Integer> ids) {
        favoriteIds = ids;
    }

    @Override
    public Single<GarveVikListItem> scanBarcode(String gtin, Integer storeId) {
        // Tags errors with "scanner" through the transformer options, unwraps the response data
        // and resolves it to a list item.
        return api.getBarcodeItem(gtin, storeId)
                .compose(transformers.configuredSingleTransformer(options -> options.errorTag = "scanner"))
                .map(DataResponse::getData)
                .flatMap(this::scanBarcodeItem);
    }

    private Single<GarveVikListItem> scanBarcodeItem(GarveVikBarcodeItem item) {
        // Prefers the locally stored product, priced with the barcode response's pricing. A
        // NotFoundError falls back to the generic item, and any other error passes through.
        return getProductById(item.getProduct().getId())
                .map(garveVikItem -> {
                    // Changes the pricing on the item object returned from the local lookup.
                    garveVikItem.overridePricing(item.getPricing());
                    return garveVikItem;
                })
                .cast(GarveVikListItem.class)
                .onErrorResumeNext(throwable -> {
                    // product not stored locally: fall back to a generic item built from the barcode data
                    if (throwable instanceof NotFoundError) {
                        return Single.just(new GarveVikGenericItem(item.getName(), item.getPricing()));
                    }
                    return Single.error(throwable);
                });
    }

    @Override
    public Single<GarveVik> getStoreOptions() {
        // Unlike getStore, this refreshes the repository before unwrapping the store.
        return storeRepository.refresh()
                .compose(storeLoader());
    }

    @Override
    public Observable<GarveVik> observeStore() {
        // Only success states pass; unwrapStore throws if such a state carries no store.
        return storeRepository.observe()
                .filter(DataState::isSuccess)
                .map(FavoritesManager::unwrapStore);
    }

    @Override
    public int getAlgoliaQueryCount() {
        // Returns 0 when nothing has been stored yet or after a reset.
        return preferences.getInt(KEY_ALGOLIA_QUERY_COUNT, 0);
    }

    @Override
    public void resetAlgoliaQueryCount() {
        preferences.edit()
                .remove(KEY_ALGOLIA_QUERY_COUNT)
                .apply();
    }

    @Override
    public Single<List<GarveVikItem>> search(GarveVikItemQuery query) {
        // Callers of the public method always allow the Algolia path.
        return search(query, false);
    }

    private Single<List<GarveVikItem>> search(GarveVikItemQuery query, boolean localOnly) {
        // On the Algolia path, ids are mapped to local items in Algolia's order. An empty result
        // or a VigoNetworkError reruns the search with localOnly true, which takes the local
        // branch and cannot recurse again.
        if (!localOnly && query.config.preferAlgoliaSearch) {
            return algoliaSearch(query.filter, query.config.algoliaFilters)
                    .flatMap(this::fetchItemsByIds)
                    .flatMap(items -> fallbackToLocalSearch(query, items))
                    .onErrorResumeNext(throwable -> onSearchError(query, throwable));
        } else {
            // The builder is created on the calling thread. The DAO query runs inside the callable
            // on the applied schedulers, and builder.apply then turns the detail rows into items.
            LocalSearchBuilder builder = new LocalSearchBuilder(productIds, query, clock);
            return Single.fromCallable(() -> queryLocalItems(builder))
                    .map(builder::apply)
                    .compose(SingleTransformers.applySchedulers(schedulers));
        }
    }

    private Single<List<GarveVikItem>> onSearchError(GarveVikItemQuery query, Throwable throwable) {
        // Only network errors fall back to local search; any other error fails the search.
        if (throwable instanceof VigoNetworkError) {
            return search(query, true);
        }
        return Single.error(throwable);
    }

    private Single<List<GarveVikItem>> fallbackToLocalSearch(GarveVikItemQuery query, List<GarveVikItem> items) {
        // parseAlgoliaHits reports Algolia failures as an empty list, so those failures also end
        // up in local search through this check.
        if (items.isEmpty()) {
            Logger.debug("algolia: local search fallback");
            return search(query, true);
        }
        return Single.just(items);
    }

    private Single<List<GarveVikItem>> fetchItemsByIds(List<Integer> ids) {
        // Copied into an int array because getItemsByIds takes int[].
        int[] idArray = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            idArray[i] = ids.get(i);
        }
        return getItemsByIds(idArray)
                .flatMap(items -> filterItemsByIds(idArray, items));
    }

    private List<GarveVikItemWithDetails> queryLocalItems(LocalSearchBuilder builder) {
        return localProducts.runQuery(builder);
    }

    // keeps the order of the given ids
    private static Single<List<GarveVikItem>> filterItemsByIds(int[] ids, List<GarveVikItem> items) {
        // For each id in order, adds every item with that id. For example, ids [4, 2] and items
        // [2, 4, 9] give [4, 2]. Ids with no local item are dropped, and an id listed twice adds
        // its item twice.
        List<GarveVikItem> filtered = new ArrayList<>();
        for (int id : ids) {
            for (GarveVikItem item : items) {
                if (item.getId() == id) {
                    filtered.add(item);
                }
            }
        }
        return Single.just(filtered);
    }

    private Single<List<Integer>> algoliaSearch(final String query, final List<String> filters) {

        // The emitter receives a single success from searchAlgolia or parseAlgoliaHits; neither
        // path signals an error.
        return Single.create(emitter -> searchAlgolia(query, filters, emitter));
    }

    private SingleTransformer<List<String>, List<String>> itemLoader() {
        // Flattens the labels, filters them one by one and collects the survivors back into a
        // list, keeping their order.
        return single -> single.toObservable()
                .flatMapIterable(items -> items)
                .filter(label -> storeResolver.getIconResource(label) != 0)
                .toList();
    }

    private SingleTransformer<DataState<?>, GarveVik> storeLoader() {
        // Requests the state on the main thread, and requireStore turns it into the store or an
        // error.
        return single -> single.flatMap(FavoritesManager::requireStore)
                .subscribeOn(schedulers.mainThread());
    }

    private static Single<List<GarveVikFavorite>> toListResult(DataState<?> state) {
        Single<List<GarveVikFavorite>> result;
        if (state.isSuccess()) {
            List<GarveVikFavorite> favorites = (List<GarveVikFavorite>) state.getData();
            // A success state with null data throws here, which fails the Single.
            Objects.requireNonNull(favorites);
            result = Single.just(favorites);
        } else {
            Throwable error = state.getError();
            // An error state with no error throws here instead of emitting a failed Single.
            Objects.requireNonNull(error);
            result = Single.error(error);
        }
        return result;
    }

    private static GarveVik unwrapStore(DataState<?> state) {
        GarveVik store = (GarveVik) state.getData();
        Objects.requireNonNull(store);
        return store;
    }

    private static Single<GarveVik> requireStore(DataState<?> state) {
        if (state.isError()) {
            // The state's own error is discarded and replaced with a new VigoError.
            return Single.error(VigoError::new);
        }
        // A non-error state with null data throws in requireStore, failing the Single.
        GarveVik store = (GarveVik) state.getData();
        Objects.requireNonNull(store);
        return Single.just(store);
    }

    private GarveVikItemWithDetails getItemWithDetails(int id) {
        return localProducts.getItemWithDetails(id);
    }

    private void searchAlgolia(String query, List<String> algoliaFilters, SingleEmitter<List<Integer>> emitter) {
        // With no text and no filters, no request is sent and the counter is not incremented.
        if (query.isEmpty() && algoliaFilters.isEmpty()) {
            emitter.onSuccess(Collections.emptyList());
            return;
        }
        // Asks only for the id and name attributes; parseAlgoliaHits reads just id.
        Query request = new Query(query)
                .setAttributesToRetrieve("id", "name")
                .setHitsPerPage(999);
        if (!algoliaFilters.isEmpty()) {
            StringBuilder filtersBuilder = new StringBuilder();
            for (String filter : algoliaFilters) {
                // Joins the filters with " AND ", e.g. ["a:1", "b:2"] becomes "a:1 AND b:2".
                if (filtersBuilder.length() > 0) {
                    filtersBuilder.append(" AND ");
                }
                filtersBuilder.append(filter);
            }
            request.setFilters(filtersBuilder.toString());
        }
        Logger.debug("algolia: %s", request);
        // The count rises before the request completes, so failed requests are counted too.
        incrementQueryCount();
        algoliaIndex.searchAsync(request, (content, error) -> parseAlgoliaHits(emitter, content, error));
    }

    private void incrementQueryCount() {
        // Writes the current stored value plus one, so the first request stores 1.
        preferences.edit()
                .putInt(KEY_ALGOLIA_QUERY_COUNT, getAlgoliaQueryCount() + 1)
                .apply();
    }

    private static void parseAlgoliaHits(SingleEmitter<List<Integer>> emitter, JSONObject content,
            AlgoliaException error) {
        // Errors or a missing response become an empty list rather than an error, which sends the
        // search to its local fallback.
        if (error != null || content == null) {
            emitter.onSuccess(Collections.emptyList());
            return;
        }

        List<Integer> ids;
        try {
            JSONArray hits = content.getJSONArray("hits");
            ids = new ArrayList<>(hits.length());
            for (int i = 0; i < hits.length(); i++) {
                JSONObject hit = hits.getJSONObject(i);
                // getInt throws JSONException when a hit has no numeric id, and that empties the
                // whole result.
                ids.add(hit.getInt("id"));
            }
            emitter.onSuccess(ids);
        } catch (JSONException e) {
            // Ids parsed before the failure are discarded, and the search continues with an empty
            // list.
            emitter.onSuccess(Collections.emptyList());
        }

    }
}
