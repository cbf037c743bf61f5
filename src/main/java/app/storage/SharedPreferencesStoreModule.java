/*
 * Factory that builds a SharedPreferencesStore from the given preferences, serializer and
 * scheduler provider; the store's constructor is package-private, so outside code creates it
 * through here.
 */
package app.storage;

import app.rx.schedulers.SchedulerProvider;

import android.content.SharedPreferences;
import dagger.internal.Factory;

public abstract class SharedPreferencesStoreModule implements Factory {

    public static SharedPreferencesStore create(
            SharedPreferences preferences,
            Serializer serializer,
            SchedulerProvider schedulers
    ) {
        return new SharedPreferencesStore(preferences, serializer, schedulers);
    }
}
