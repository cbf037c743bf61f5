/*
 * Fetches the settings object from the remote API for a CachedRepository kept under the key
 * settings. The call goes through the injected single transformer and is logged on subscribe,
 * success and error. The settings are then wrapped as a remote Result stamped with the current
 * time.
 */
package app.repository;

import app.api.StoreApi;

import app.calls.ApiCallTransformers;

import io.reactivex.disposables.Disposable;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.Settings;

import logging.Logger;

import io.reactivex.Maybe;

public class SettingsRepository extends CachedRepository {

    private final StoreApi settingsApi;
    private final ApiCallTransformers schedulers;

    public SettingsRepository(StoreApi settingsApi, ApiCallTransformers schedulers) {
        super("settings");
        this.settingsApi = settingsApi;
        this.schedulers = schedulers;
    }

    @Override
    protected Maybe createSource() {
        // On success the stream emits exactly one Result. An API error is logged by doOnError and
        // still passed on to the subscriber.
        return settingsApi
            .getSettings()
            .compose(schedulers.defaultSingleTransformer())
            .doOnSubscribe(SettingsRepository::logGettingSettings)
            .doOnSuccess(SettingsRepository::logSettingsFound)
            .doOnError(SettingsRepository::logSettingsError)
            .map(SettingsRepository::wrapSettingsResult)
            .toMaybe();
    }

    private static void logGettingSettings(Disposable d) {
        Logger.d("Getting settings...");
    }

    private static void logSettingsFound(Settings s) {
        Logger.d("Successfully found settings: %s", s);
    }

    private static void logSettingsError(Throwable err) {
        // Only a fixed message is written here; the throwable is passed on unchanged by the
        // stream.
        Logger.e("Error getting settings");
    }

    private static SettingsRepository.Result wrapSettingsResult(Settings s) {
        // The timestamp is read when the settings arrive, after the transformer has run.
        return new SettingsRepository.Result(s, Repository.Source.REMOTE, System.currentTimeMillis());
    }
}
