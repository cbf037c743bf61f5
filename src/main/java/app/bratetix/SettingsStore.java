/*
 * Exposes app Settings held in a reactive repository as Rx streams. The repository emits DataState
 * wrappers, and a shared transformer turns a success into its Settings value and a failure into an
 * error Single. observeSettings reads through this mapping, while fetchSettings refreshes first
 * and delivers on the main thread. observeCurrentSettings streams successful values, and
 * updateSettings writes only changed settings.
 */
package app.bratetix;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Observable;

import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.Settings;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import app.rx.schedulers.SchedulerProvider;

import services.ReceiptService;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
public class SettingsStore implements ReceiptService {
    private final Repository repository;
    private final SchedulerProvider scheduler;

    /**
     * Shared by observeSettings and fetchSettings so both unwrap states the same way.
     */
    private SingleTransformer createSettingsMapper() {
        return SettingsStore::mapSettingsResult;
    }
    
    private static SingleSource mapSettingsResult(Single single) {
        return single.flatMap(result -> toSettingsSingle((Repository.DataState) result));
    }

    /**
     * A failed state becomes onError for subscribers rather than a null value.
     */
    private static SingleSource toSettingsSingle(final Repository.DataState state) {
        if (state.isSuccess()) {
            return Single.just((Settings) state.getValue());
        } else {
            return Single.error(state.getError());
        }
    }

    @Override
    public Single observeSettings() {
        // Has no observeOn, unlike the other reads, so results arrive on whatever thread the
        // repository emits on.
        return repository.get()
            .compose(createSettingsMapper());
    }
    
    @Override
    public void updateSettings(Settings settings) {
        // An empty cache always triggers a write; an equal value is skipped, which avoids needless
        // repository updates.
        Settings oldSettings = (Settings) repository.getData().getValue();
        if (oldSettings == null || !oldSettings.isEqual(settings)) {
            Timber.d("Settings have been updated");
            repository.set(settings);
        }
    }

    @Override
    public Single fetchSettings() {
        // Mapping runs before doOnSuccess so the log sees Settings, and observeOn comes last so
        // only downstream work moves to the main thread.
        return repository.refresh()
            .doOnSubscribe(disposable -> logUpdatingSettings(disposable))
            .compose(createSettingsMapper())
            .doOnSuccess(settings -> logSettingsUpdated((Settings) settings))
            .observeOn(scheduler.mainThread());
    }

    private static void logUpdatingSettings(Disposable disposable) {
        Timber.d("Updating settings");
    }

    private static void logSettingsUpdated(final Settings settings) {
        Timber.d("Settings updated: %s", settings);
    }

    @Override
    public Observable observeCurrentSettings() {
        // Failed states are dropped rather than ending the stream with an error.
        return repository.observe()
            .filter(state -> ((Repository.DataState) state).isSuccess())
            .map(state -> ((Repository.DataState) state).getValue())
            .observeOn(scheduler.mainThread());
    }
}
