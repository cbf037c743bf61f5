package app.storage;

import B6.b_2;
import B6.h_2;
import B6.o_2;
import B6.s_2;

import app.rx.schedulers.SchedulerProvider;

import android.content.SharedPreferences;

/**
 * Reads, writes and removals run on schedulers.single(). Results are delivered on the main thread.
 */
public class SharedPreferencesStore implements PreferenceStore {

    private final SharedPreferences preferences;

    private final Serializer serializer;

    private final SchedulerProvider schedulers;

    SharedPreferencesStore(
        SharedPreferences preferences,
        Serializer serializer,
        SchedulerProvider schedulers
    ) {
        this.preferences = preferences;
        this.serializer = serializer;
        this.schedulers = schedulers;
    }

    @Override
    public b_2 remove2(String key) {
        return b_2.fromAction(() -> removeValue(key))
            .subscribeOn(schedulers.single())
            .observeOn(schedulers.mainThread());
    }

    @Override
    public o_2 get(String key, Class type) {
        // A missing key makes getString return null.
        return o_2.t(() -> getString(key))
            .o(data -> loadValue(type, (String) data))
            .I(schedulers.single())
            .B(schedulers.mainThread());
    }

    @Override
    public b_2 put(String key, Object value) {
        // The serialized form is cast to String, so the serializer must produce a String.
        return serializer.serialize(value)
            .x(data -> saveString(key, (String) data))
            .subscribeOn(schedulers.single())
            .observeOn(schedulers.mainThread());
    }

    private h_2 saveString(String key, String data) {
        return b_2.fromAction(() -> putString2(key, data));
    }

    private void putString2(String key, String data) {
        // commit writes synchronously on the scheduler thread. Its boolean result is ignored, and
        // the same holds for removeValue.
        preferences.edit()
            .putString(key, data)
            .commit();
    }

    private s_2 loadValue(Class type, String data) {
        return serializer.deserialize(data, type)
            .Q();
    }

    private String getString(String key) {
        return preferences.getString(key, null);
    }

    private void removeValue(String key) {
        preferences.edit()
            .remove(key)
            .commit();
    }
}
