/*
 * Keeps feature flags in a Repository and answers whether a named feature is on. The constructor
 * registers the manager with SessionManager, so every login or logout triggers loadFlags, and that
 * subscription is kept in disposables. loadFlags refreshes the repository and fetchFlags reads it;
 * both turn the repository's DataState into a flag list or a VigoError, delivered on the main
 * thread. isFeatureEnabled reads the repository's current data directly, so it reflects only the
 * last state the repository holds.
 */
package app.bratetix;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.rx.schedulers.SchedulerProvider;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.FeatureFlag;
import dk.zalroza.rema1000.service.error.VigoError;
import java.util.List;
import java.util.Objects;
import logging.Logger;
import services.DataSyncService;
import services.SessionManager;

public class FeatureFlagManager implements DataSyncService, SessionManager.SectionListener {
    private final Repository repository;
    private final SessionManager sessionManager;
    private final SchedulerProvider schedulers;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public FeatureFlagManager(Repository repository, SessionManager sessionManager, SchedulerProvider schedulers) {
        this.repository = repository;
        this.sessionManager = sessionManager;
        this.schedulers = schedulers;

        sessionManager.addListener(this);
    }

    @Override
    public void onLoggedOut() {
        // Errors are only logged, and the success value is discarded, because callers read flags
        // through isFeatureEnabled.
        disposables.add(loadFlags().subscribe(ignored -> { }, error -> Logger.d("Feature flag refresh failed: %s", error)));
    }

    @Override
    public boolean isDisabled(String feature) {
        // An unknown feature, or missing flag data, counts as disabled, since isFeatureEnabled
        // returns false in both cases.
        return !isFeatureEnabled(feature);
    }

    @Override
    public Single loadFlags() {
        return repository
            .refresh()
            .compose(refreshTransformer())
            .doOnSubscribe(FeatureFlagManager::logUpdatingFlags)
            .doOnSuccess(FeatureFlagManager::logFlagsUpdated);
    }

    @Override
    public Single fetchFlags() {
        return repository
            .get()
            .compose(refreshTransformer());
    }

    private SingleTransformer<Repository.DataState<?>, List<FeatureFlag>> refreshTransformer() {
        return upstream -> upstream.flatMap(FeatureFlagManager::toFlagsSingle)
            .observeOn(schedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private static SingleSource<List<FeatureFlag>> toFlagsSingle(Repository.DataState<?> state) {
        // An error state becomes Single.error with a fresh VigoError from the supplier. Otherwise
        // a null value makes requireNonNull throw, and flatMap turns that into an error signal.
        return state.isError()
            ? Single.error(VigoError::new)
            : Single.just(Objects.requireNonNull((List<FeatureFlag>) state.getValue()));
    }

    public boolean isFeatureEnabled(String name) {
        @SuppressWarnings("unchecked") final List<FeatureFlag> flags = (List<FeatureFlag>) repository.getData().getValue();
        if (flags == null || flags.isEmpty()) {
            return false;
        }

        for (FeatureFlag flag : flags) {
            // Names match ignoring case, and the first enabled match returns true. One enabled
            // entry is therefore enough, even if another entry with the same name is disabled.
            if (flag.getFeature().equalsIgnoreCase(name) && flag.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onLoggedIn() {
        disposables.add(loadFlags().subscribe(ignored -> { }, error -> Logger.d("Feature flag refresh failed: %s", error)));
    }

    private static void logUpdatingFlags(Disposable ignored) {
        Logger.d("Updating feature flags");
    }

    private static void logFlagsUpdated(List<FeatureFlag> flags) {
        Logger.d("feature flags updated: %s", flags);
    }
}
