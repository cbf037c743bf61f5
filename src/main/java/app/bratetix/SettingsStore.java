package app.bratetix;

import B6.C_2;
import B6.G_2;
import B6.H_2;
import B6.v_2;

import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.Settings;

import F6.c_2;

import l8.a_2;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import app.rx.schedulers.SchedulerProvider;

import services.ReceiptService;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
public class SettingsStore implements ReceiptService {
    private final Repository repository;
    private final SchedulerProvider scheduler;

    private H_2 createSettingsMapper() {
        return SettingsStore::mapSettingsResult;
    }
    
    private static G_2 mapSettingsResult(C_2 single) {
        return single.w(result -> toSettingsSingle((Repository.DataState) result));
    }

    /**
     * A successful state yields its Settings value; any other state yields the state's error.
     */
    private static G_2 toSettingsSingle(final Repository.DataState state) {
        if (state.isSuccess()) {
            return C_2.B((Settings) state.getValue());
        } else {
            return C_2.t(state.getError());
        }
    }

    @Override
    public C_2 observeSettings() {
        return repository.get()
            .f(createSettingsMapper());
    }
    
    @Override
    public void updateSettings(Settings settings) {
        Settings oldSettings = (Settings) repository.getData().getValue();
        // Writes only when nothing is cached or the settings differ, so unchanged settings cause
        // no write and no log line.
        if (oldSettings == null || !oldSettings.isEqual(settings)) {
            a_2.d("Settings have been updated");
            repository.set(settings);
        }
    }

    @Override
    public C_2 fetchSettings() {
        // The refreshed state goes through the same mapper as observeSettings, so a failed refresh
        // surfaces as an error, not as Settings.
        return repository.refresh()
            .r(disposable -> logUpdatingSettings((c_2) disposable))
            .f(createSettingsMapper())
            .s(settings -> logSettingsUpdated((Settings) settings))
            .E(scheduler.mainThread());
    }

    private static void logUpdatingSettings(c_2 disposable) {
        a_2.d("Updating settings");
    }

    private static void logSettingsUpdated(final Settings settings) {
        a_2.d("Settings updated: %s", settings);
    }

    @Override
    public v_2 observeCurrentSettings() {
        // Unlike observeSettings, failed states are not turned into errors here; only states whose
        // isSuccess() is true have their value taken.
        return repository.observe()
            .E(state -> ((Repository.DataState) state).isSuccess())
            .a0(state -> ((Repository.DataState) state).getValue())
            .f0(scheduler.mainThread());
    }
}
