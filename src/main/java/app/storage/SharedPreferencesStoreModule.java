package app.storage;

import app.rx.schedulers.SchedulerProvider;

import android.content.SharedPreferences;

/**
 * Static factory. The store constructor is package-private.
 */
public abstract class SharedPreferencesStoreModule implements z4.c_2 {

    public static SharedPreferencesStore create(
            SharedPreferences preferences,
            Serializer serializer,
            SchedulerProvider schedulers
    ) {
        return new SharedPreferencesStore(preferences, serializer, schedulers);
    }
}
