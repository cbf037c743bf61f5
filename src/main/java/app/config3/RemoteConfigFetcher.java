package app.config3;

import resources.ConfigDefaults;

import reactive.ClickObservable;

import remoteconfig.ConfigSettings;
import remoteconfig.ConfigValue;

import com.google.firebase.remoteconfig.a_2;
import com.google.firebase.remoteconfig.internal.m_2;

import dk.zalroza.rema1000.config.RemaConfig;

import app.dispatch.OnCancelledListener;
import app.dispatch.OnCompleteListener;
import app.dispatch.OnFailureListener;
import app.dispatch.OnSuccessListener;
import app.dispatch.Task;

import io.reactivex.subjects.b_2;

import logging.Logger;

import java.util.Map;

/**
 * Implements every task listener itself, so fetch registers this one instance for each outcome.
 */
public final class RemoteConfigFetcher implements RemoteConfigSource, OnCancelledListener, OnCompleteListener, OnSuccessListener, OnFailureListener {

    private final RemaConfig config;

    private final a_2 firebaseConfig;

    private final b_2 updates = b_2.G0();

    RemoteConfigFetcher(RemaConfig config) {

        this.config = config;

        firebaseConfig = a_2.k();

        ConfigSettings.Builder configSettings = new ConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(m_2.j);
        firebaseConfig.y(ConfigDefaults.defaults);
        firebaseConfig.w(configSettings.build());
    }

    /**
     * Called if the fetch is cancelled.
     */
    @Override
    public void onCancelled() {

        Logger.debug("Fetch was cancelled");
    }

    @Override
    public void onComplete(Task task) {

        // Failed or cancelled tasks are only logged, by onFailure and onCancelled.
        if (task.isSuccessful()) {
            boolean updated = false;

            // A null result counts as not updated. A non-null result must be a Boolean or the cast
            // throws.
            if (task.getResult() != null) {
                updated = (boolean) task.getResult();
            }

            // The full entry dump is logged only in debuggable builds.
            if (config.debuggable) {
                Logger.debug("Config params updated: %s, entry count: %d", updated, firebaseConfig.j().size());

                for (Map.Entry<String, ConfigValue> entry : firebaseConfig.j().entrySet()) {
                    ConfigValue value = entry.getValue();
                    Logger.debug("Key: %s, value: %s, source: %d", entry.getKey(), value.getValue(), value.getSource());
                }
            }

            // Observers are told only when the fetch reported new values, not after every
            // successful fetch.
            if (updated) {

                // Inform observers
                updates.i(this);
            }
        }
    }

    @Override
    public ClickObservable observe() {

        return updates.m0(this);
    }

    @Override
    public int getInt(String key) {

        // Read as a long and narrowed, so out-of-range values wrap. For example, 4294967297
        // becomes 1.
        return (int) firebaseConfig.o(key).asLong();
    }

    @Override
    public String getString(String key) {

        return firebaseConfig.n(key);
    }

    @Override
    public void fetch() {

        // On success both onComplete and onSuccess run for the same task.
        firebaseConfig.i().addOnCanceledListener(this).addOnCompleteListener(this).addOnFailureListener(this).addOnSuccessListener(this);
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
        // A null result is passed on as null.
        onFetchSuccess((Boolean) o);
    }
}
