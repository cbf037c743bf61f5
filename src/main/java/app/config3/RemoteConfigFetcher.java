/*
 * Adapts Firebase Remote Config to RemoteConfigSource. The constructor registers in-app defaults
 * and the minimum fetch interval. fetch starts fetchAndActivate and registers this object as the
 * cancel, complete, failure and success listener. When activation changes values, onComplete
 * pushes this object to the subject behind observe. Readers then read current values through
 * getInt and getString. In debuggable builds every entry is logged together with its source.
 */
package app.config3;

import resources.ConfigDefaults;

import io.reactivex.Observable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import dk.zalroza.rema1000.config.RemaConfig;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.subjects.PublishSubject;

import logging.Logger;

import java.util.Map;

public final class RemoteConfigFetcher implements RemoteConfigSource, OnCanceledListener, OnCompleteListener, OnSuccessListener, OnFailureListener {

    private final RemaConfig config;

    private final FirebaseRemoteConfig firebaseConfig;

    /**
     * A PublishSubject sends to current subscribers only, so observe prepends this object to give
     * late subscribers the current state.
     */
    private final PublishSubject updates = PublishSubject.create();

    RemoteConfigFetcher(RemaConfig config) {

        this.config = config;

        firebaseConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // Both calls are asynchronous and are not awaited, so reads made right after construction
        // may happen before the defaults are applied.
        firebaseConfig.setDefaultsAsync(ConfigDefaults.defaults);
        firebaseConfig.setConfigSettingsAsync(configSettings.build());
    }

    /**
     * Called if the fetch is cancelled.
     */
    @Override
    public void onCanceled() {

        Logger.debug("Fetch was cancelled");
    }

    @Override
    public void onComplete(Task task) {

        if (task.isSuccessful()) {
            boolean updated = false;

            if (task.getResult() != null) {
                // fetchAndActivate yields true when fetched values were activated; a null result
                // is treated as false.
                updated = (boolean) task.getResult();
            }

            if (config.debuggable) {
                Logger.debug("Config params updated: %s, entry count: %d", updated, firebaseConfig.getAll().size());

                for (Map.Entry<String, FirebaseRemoteConfigValue> entry : firebaseConfig.getAll().entrySet()) {
                    FirebaseRemoteConfigValue value = entry.getValue();
                    Logger.debug("Key: %s, value: %s, source: %d", entry.getKey(), value.asString(), value.getSource());
                }
            }

            // Observers are notified only when activation changed the config, not for every
            // successful fetch.
            if (updated) {

                // Inform observers
                updates.onNext(this);
            }
        }
    }

    @Override
    public Observable observe() {

        return updates.startWith(this);
    }

    @Override
    public int getInt(String key) {

        // The long is narrowed by a cast, so values outside the int range wrap, for example
        // 4294967297 becomes 1.
        return (int) firebaseConfig.getValue(key).asLong();
    }

    @Override
    public String getString(String key) {

        return firebaseConfig.getString(key);
    }

    @Override
    public void fetch() {

        // On success both onComplete and onSuccess run for the same task.
        firebaseConfig.fetchAndActivate().addOnCanceledListener(this).addOnCompleteListener(this).addOnFailureListener(this).addOnSuccessListener(this);
    }

    /**
     * Called when the fetch fails with an exception.
     */
    @Override
    public void onFailure(Exception e) {
        Logger.error(e, "Fetch failed");
    }

    /**
     * Logs a successful fetch.
     *
     * @param bool
     */
    public void onFetchSuccess(Boolean bool) {
        Logger.debug("Fetch success: %s", bool);
    }

    /**
     * Called when the fetch succeeds.
     *
     * @param o
     */
    @Override
    public void onSuccess(Object o) {
        // The task result of fetchAndActivate is a Boolean, so the cast holds for this listener.
        onFetchSuccess((Boolean) o);
    }
}
