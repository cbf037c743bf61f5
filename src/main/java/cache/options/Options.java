/*
 * Holds a map from Option to value and serves as a Glide Key. updateDiskCacheKey hands every
 * stored entry to its option's updater, so the disk cache key depends on the options that were
 * explicitly set, in map order. Lookups fall back to the option's own default value. Equality and
 * hash come from the map contents.
 */
package cache.options;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;
import com.bumptech.glide.load.Key;

public final class Options implements Key {
    /**
     * Glide's map type that caches its hash code, since hashCode is backed by it.
     */
    private final ArrayMap<Option, Object> values = new CachedHashCodeArrayMap();

    private static void updateEntry(@NonNull Option key, Object value, MessageDigest md) {
        key.update(value, md);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
        for (int i = 0; i < values.size(); i++) {
            Option key = values.keyAt(i);
            updateEntry(key, values.valueAt(i), md);
        }
    }

    public Object getValueOrDefault(Option option) {
        // containsKey is checked rather than testing for null, so an explicitly stored null wins
        // over the option's default.
        return values.containsKey(option) ? values.get(option) : option.getValue();
    }

    public void putAll(Options options) {
        // Entries from the other Options overwrite any entry here with an equal key.
        values.putAll((SimpleArrayMap<? extends Option, ?>) options.values);
    }

    public Options set(Option option, Object value) {
        values.put(option, value);
        return this;
    }

    @Override public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }
}
