/*
 * Binds one key and class to a PreferenceStore. getValue emits the stored value, or the factory's
 * value when nothing is stored, and writes whichever it got back to the store before emitting it.
 * update reads the value the same way, lets the consumer change it in place, then stores it again.
 */
package app.storage;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.Maybe;

import io.reactivex.functions.Consumer;

public class StoredPreference implements Preference {

    private final PreferenceStore store;

    private final String key;

    private final Class type;

    private SingleSource factory;

    public StoredPreference(Class type, String key, PreferenceStore store) {
        this.type = type;
        this.key = key;
        this.store = store;
    }

    @Override
    public Single getValue() {
        // requireFactory runs while this chain is built, so setFactory must be called first;
        // without a factory, getValue throws IllegalStateException at once, even when a value is
        // stored.
        return fetch()
            .switchIfEmpty(requireFactory())
            .flatMap(v -> putAndReturn(v));
    }

    @Override
    public Completable update(Consumer changeAction) {
        return getValue()
            .doOnSuccess(changeAction)
            .flatMapCompletable(v -> put(v));
    }

    @Override
    public void setFactory(SingleSource factory) {
        this.factory = factory;
    }

    @Override
    public Completable clear() {
        return store.remove2(key);
    }

    private SingleSource requireFactory() {
        if (factory == null)
            throw new IllegalStateException("Factory has not been supplied");

        return factory;
    }

    public Maybe fetch() {
        return store.get(key, type);
    }

    private SingleSource putAndReturn(Object value) {
        return put(value)
            .toSingleDefault(value);
    }

    public Completable put(Object value) {
        return store.put(key, value);
    }
}
