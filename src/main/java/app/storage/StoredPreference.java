package app.storage;

import B6.C_2;
import B6.G_2;
import B6.b_2;
import B6.o_2;

import H6.f_2;

/**
 * Binds one key and one type to a store. setFactory must be called before reading.
 */
public class StoredPreference implements Preference {

    private final PreferenceStore store;

    private final String key;

    private final Class type;

    private G_2 factory;

    public StoredPreference(Class type, String key, PreferenceStore store) {
        this.type = type;
        this.key = key;
        this.store = store;
    }

    /**
     * requireFactory runs when getValue is called, not on subscription. A missing factory
     * therefore throws IllegalStateException here, even when a value is stored.
     */
    @Override
    public C_2 getValue() {
        return fetch()
            .L(requireFactory())
            .w(v -> putAndReturn(v));
    }

    /**
     * Builds on getValue, so it has the same factory requirement.
     */
    @Override
    public b_2 update(f_2 changeAction) {
        return getValue()
            .s(changeAction)
            .x(v -> put(v));
    }

    @Override
    public void setFactory(G_2 factory) {
        this.factory = factory;
    }

    /**
     * Removes only this key. The factory stays set.
     */
    @Override
    public b_2 clear() {
        return store.remove2(key);
    }

    private G_2 requireFactory() {
        if (factory == null)
            throw new IllegalStateException("Factory has not been supplied");

        return factory;
    }

    public o_2 fetch() {
        return store.get(key, type);
    }

    /**
     * Writes the value, then yields that same value once the write completes.
     */
    private G_2 putAndReturn(Object value) {
        return put(value)
            .toSingleDefault(value);
    }

    public b_2 put(Object value) {
        return store.put(key, value);
    }
}
