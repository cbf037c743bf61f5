/*
 * Named option whose key bytes and value feed a message digest through a pluggable updater, so an
 * option can take part in a disk cache key. Identity is the key string alone. The factories either
 * supply an updater or fall back to a shared one that writes nothing, and Options calls update for
 * each stored entry.
 */
package cache.options;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Key;

public final class Option {

    /**
     * Shared updater for options built by ofKey and ofKeyValue; writing nothing means such options
     * leave the digest unchanged.
     */
    private static final CacheKeyUpdater NO_OP_UPDATER = new CacheKeyUpdater() {
        @Override public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    /**
     * Filled on first use by getKeyBytes; if two threads race, both encode the same key, so the
     * result is the same.
     */
    private volatile byte[] keyBytes;

    private final String key;
    private final Object value;
    private final CacheKeyUpdater updater;

    private Option(String key, Object value, CacheKeyUpdater updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static Option of(String key, Object value, CacheKeyUpdater updater) {
        return new Option(key, value, updater);
    }

    private static CacheKeyUpdater noOpUpdater() {
        return NO_OP_UPDATER;
    }
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }

        return keyBytes;
    }

    public static Option ofKey(String key) {
        return new Option(key, null, noOpUpdater());
    }

    public static Option ofKeyValue(String key, Object objectToUse) {
        return new Option(key, objectToUse, noOpUpdater());
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    /**
     * Hands the cached key bytes and the given value, not this option's default, to the updater.
     */
    public void update(Object value, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }
    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

    public interface CacheKeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
