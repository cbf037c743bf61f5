/*
 * Keeps a single store record available through a CachedRepository, reading it from a local DAO or
 * a remote API and refreshing it while the app runs. createSource first decides whether the local
 * copy is stale. It then fetches remotely, or loads locally with a remote fallback, wraps the
 * record as a Result and starts a background poll. The poll reads a last-modified value from a
 * second repository, compares it with the stored record's timestamp and fetches again whenever the
 * record is outdated. Each remote fetch saves the record to the DAO, puts it in the in-memory
 * cache and writes version 4 to shared preferences.
 */
package app.repository;

import android.content.SharedPreferences;

import app.api.StoreApi;

import app.calls.ApiCallTransformers;

import app.dao.GarveVikDao;

import io.reactivex.disposables.Disposable;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikLastModified;

import logging.Logger;

import app.rx.schedulers.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import app.rx.transformers.CompletableTransformers;
import app.rx.transformers.MaybeTransformers;

import app.util2.Clock;

public class GarveVikRepository extends CachedRepository {

    /**
     * Taken from the config's sessionTimeoutMs and passed to poll in startUpdates.
     */
    private final int cacheTtl;
    private final Clock clock;
    private final StoreApi remoteDataSource;
    private final GarveVikDao localDataSource;
    private final Repository appRepository;
    private final SchedulerProvider threadSchedulers;
    private final SharedPreferences preferences;

    /**
     * Holds the running poll subscription, or null when none runs. startUpdates and clear dispose
     * it first, so at most one poll is active.
     */
    private Disposable updateDisposable;
    private final ApiCallTransformers schedulers;

    public GarveVikRepository(
        RemaConfig remaConfig,
        StoreApi remoteDataSource,
        GarveVikDao localDataSource,
        Repository appRepository,
        SharedPreferences preferences,
        ApiCallTransformers schedulers,
        SchedulerProvider schedulerProvider,
        Clock clock
    ) {
        super("store_rema_1000");
        this.cacheTtl = remaConfig.sessionTimeoutMs;
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
        this.appRepository = appRepository;
        this.preferences = preferences;
        this.schedulers = schedulers;
        this.threadSchedulers = schedulerProvider;
        this.clock = clock;
    }

    private Maybe<GarveVik> checkLocalStore() {
        // Emits nothing when no row exists under key 1, which lets fetchIfNeeded fall back to the
        // remote fetch.
        return localDataSource
            .loadStoreAsync(1)
            .compose(MaybeTransformers.applySchedulers(threadSchedulers))
            .doOnSubscribe(GarveVikRepository::logLoadingLocal)
            .doOnSuccess(GarveVikRepository::logLoadedLocal);
    }

    private Single<GarveVik> fetchRemoteStore() {
        // The order matters: the record is saved and cached before the version is written. A
        // failed save therefore ends in an error and leaves the old version value in place.
        return remoteDataSource
            .getGarveVik(1)
            .compose(schedulers.defaultSingleTransformer())
            .doOnSubscribe(GarveVikRepository::logLoadingRemote)
            .doOnSuccess(GarveVikRepository::logLoadedRemote)
            .flatMap(this::insertStore)
            .doOnSuccess(this::updateVersion);
    }

    private Single<Boolean> checkLastModified() {
        // A missing version (default -1) or any value below 4 forces a remote fetch without
        // consulting the last-modified source. For example, a fresh install reads -1 and returns
        // true.
        if (preferences.getInt("virtual_store_version", -1) < 4) {
            return Single.just(true);
        }
        // Only states that carry data reach checkModified. The Boolean it returns is true when the
        // stored record is outdated.
        return appRepository
            .get()
            .filter(s -> ((Repository.DataState) s).hasData())
            .map(s -> ((Repository.DataState) s).getData())
            .flatMapSingle(modified -> checkModified((GarveVikLastModified) modified));
    }

    /**
     * Wraps the value in a Single only so it can be logged. It then compares its last-modified
     * time with the local record's timestamp through checkUpdate.
     */
    private Single<Boolean> checkModified(GarveVikLastModified lastModified) {
        return Single
            .just(lastModified)
            .doOnSuccess(GarveVikRepository::logUpdate)
            .map(GarveVikLastModified::getLastModified)
            .flatMap(this::checkUpdate)
            .doOnSuccess(GarveVikRepository::logShouldUpdate);
    }

    /**
     * Disposes any previous poll first, so a restart never leaves two polls running. poll gets
     * cacheTtl, and as its second argument 0 for onlyIfPresent false (what restartUpdates passes)
     * or cacheTtl otherwise. Each polled state with data is checked, shouldApply drops false
     * results, and true results trigger a remote fetch that saves and caches the record. The error
     * handler only logs, so an error ends this subscription until startUpdates runs again.
     */
    private void startUpdates(boolean onlyIfPresent) {
        disposeUpdates();
        updateDisposable = appRepository
            .poll(cacheTtl, onlyIfPresent ? cacheTtl : 0L)
            .doOnSubscribe(d -> logStartUpdates(d))
            .doOnDispose(GarveVikRepository::logStopUpdates)
            .filter(s -> ((Repository.DataState) s).hasData())
            .map(s -> ((Repository.DataState) s).getData())
            .flatMapSingle(modified -> checkModified((GarveVikLastModified) modified))
            .filter(apply -> shouldApply(apply))
            .flatMapSingle(apply -> fetchRemote(apply))
            .subscribe(v -> { }, e -> Logger.d("Virtual store update failed: %s", e));
    }

    private void disposeUpdates() {
        if (updateDisposable != null) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
    }

    @Override
    protected Maybe createSource() {
        // Any error in the staleness check becomes false, so the local copy is tried first with
        // the remote fetch as fallback. Errors from the fetch itself are not caught and reach the
        // subscriber. Each successful load restarts the poll.
        return checkLastModified()
            .onErrorReturnItem(false)
            .flatMap(this::fetchIfNeeded)
            .doOnSuccess(this::restartUpdates)
            .map(GarveVikRepository::wrapResult)
            .toMaybe();
    }

    @Override
    public Completable clear() {
        // Deletes the stored row and clears the in-memory cache. mergeWith runs both concurrently
        // and completes when both have finished. Any running poll is stopped first.
        disposeUpdates();
        return localDataSource
            .removeStoreAsync(1)
            .compose(CompletableTransformers.applySchedulers(threadSchedulers))
            .mergeWith(super.clear());
    }

    //region :: Step logging
    private static void logStopUpdates() {
        Logger.d("Stopping virtual store updates");
    }

    private static void logStartUpdates(Disposable d) {
        Logger.d("Starting virtual store updates");
    }

    private static void logUpdate(GarveVikLastModified lm) {
        Logger.d("Virtual store update: %s", lm);
    }

    /**
     * The argument is true when the record is outdated and must be fetched again.
     */
    private static void logShouldUpdate(Boolean dontUpdate) {
        Logger.d("Virtual store last modified check, should update: %b", dontUpdate);
    }

    private static void logInserting(Disposable d) {
        Logger.d("Inserting virtual store...");
    }

    private static void logInserted() {
        Logger.d("Virtual store inserted");
    }

    private static void logTimestamp(Long ts) {
        Logger.d("Virtual store current timestamp: %d", ts);
    }

    private static void logLoadingLocal(Disposable d) {
        Logger.d("Loading virtual store locally...");
    }

    private static void logLoadedLocal(GarveVik vS) {
        Logger.d("Virtual store loaded locally");
    }

    private static void logLoadingRemote(Disposable d) {
        Logger.d("Loading virtual store remotely...");
    }

    private static void logLoadedRemote(GarveVik vS) {
        Logger.d("Virtual store loaded remotely");
    }
    //endregion

    //region :: Step logic
    private static boolean shouldApply(Boolean shouldApply) {
        // Identity predicate for the poll's filter: only true results go on to fetchRemote.
        return shouldApply;
    }

    private Single<Long> loadLocalTimestamp() {
        return localDataSource
            .loadStoreAsync(1)
            .compose(MaybeTransformers.applySchedulers(threadSchedulers))
            .map(GarveVik::getTimestamp)
            .doOnSuccess(GarveVikRepository::logTimestamp)
            .toSingle(-1L);
    }

    private Completable insertLocal(GarveVik store) {
        return Completable
            .fromAction(() -> saveToLocal(store))
            .compose(CompletableTransformers.applySchedulers(threadSchedulers))
            .doOnSubscribe(GarveVikRepository::logInserting)
            .doOnComplete(GarveVikRepository::logInserted)
            .doOnComplete(() -> cacheStore(store));
    }

    private void saveToLocal(GarveVik store) {
        // Hands the DAO a reference to the clock's nowMillis rather than a computed time value.
        localDataSource.saveStore(clock::nowMillis, store);
    }

    private static GarveVikRepository.Result wrapResult(GarveVik vS) {
        // The source is UNDEFINED because the record may have come from either the DAO or the API.
        return new GarveVikRepository.Result(vS, Repository.Source.UNDEFINED, System.currentTimeMillis());
    }

    private Single<Boolean> checkUpdate(Long remoteTimestamp) {
        return loadLocalTimestamp().map(l -> isOutdated(remoteTimestamp, l));
    }

    private static Boolean isOutdated(Long remoteTimestamp, Long localTimestamp) {
        // The record counts as outdated only when the local time is more than 1 below the remote
        // time. With remote 1000, local 998 gives 998 < 999, which is true, while local 999 gives
        // 999 < 999, which is false. A missing row (-1) against remote 0 gives -1 < -1, which is
        // false.
        return localTimestamp < remoteTimestamp - 1L;
    }

    private void cacheStore(GarveVik vS) {
        set(vS);
    }

    private Single<GarveVik> fetchIfNeeded(Boolean needsUpdate) {
        // true goes straight to the remote fetch. false reads the local row and fetches remotely
        // only if none exists.
        return needsUpdate
            ? fetchRemoteStore()
            : checkLocalStore().switchIfEmpty(fetchRemoteStore());
    }

    private Single<GarveVik> fetchRemote(Boolean t) {
        // The Boolean is always true here, because shouldApply has already removed false values.
        return fetchRemoteStore();
    }

    private Single<GarveVik> insertStore(GarveVik s) {
        // Emits the same record once the save completes, so later steps such as updateVersion run
        // only after it is stored.
        return insertLocal(s).toSingleDefault(s);
    }

    private void restartUpdates(GarveVik vS) {
        startUpdates(false);
    }

    private void updateVersion(GarveVik store) {
        saveVersion();
    }

    private void saveVersion() {
        // The value 4 written here is the threshold checkLastModified compares against, so later
        // loads consult the last-modified source.
        preferences
            .edit()
            .putInt("virtual_store_version", 4)
            .apply();
    }

    //endregion
}
