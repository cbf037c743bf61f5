/*
 * Keeps serialized values in SharedPreferences under string keys. put serializes the value to a
 * string and writes it, get reads the string and deserializes it to the requested class, and
 * remove2 deletes the key. All three subscribe on the provider's single scheduler and deliver
 * their result on the main thread.
 */
package app.storage;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import app.rx.schedulers.SchedulerProvider;

import android.content.SharedPreferences;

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
    public Completable remove2(String key) {
        return Completable.fromAction(() -> removeValue(key))
            .subscribeOn(schedulers.single())
            .observeOn(schedulers.mainThread());
    }

    @Override
    public Maybe get(String key, Class type) {
        // A missing key makes getString return null, which Maybe.fromCallable turns into an empty
        // Maybe, so get completes without a value and the serializer is not called.
        return Maybe.fromCallable(() -> getString(key))
            .flatMap(data -> loadValue(type, data))
            .subscribeOn(schedulers.single())
            .observeOn(schedulers.mainThread());
    }

    @Override
    public Completable put(String key, Object value) {
        return serializer.serialize(value)
            .flatMapCompletable(data -> saveString(key, (String) data))
            .subscribeOn(schedulers.single())
            .observeOn(schedulers.mainThread());
    }

    private CompletableSource saveString(String key, String data) {
        return Completable.fromAction(() -> putString2(key, data));
    }

    private void putString2(String key, String data) {
        // commit writes synchronously, so the surrounding Completable completes only after the
        // value is on disk.
        preferences.edit()
            .putString(key, data)
            .commit();
    }

    private MaybeSource loadValue(Class type, String data) {
        return serializer.deserialize(data, type)
            .toMaybe();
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
