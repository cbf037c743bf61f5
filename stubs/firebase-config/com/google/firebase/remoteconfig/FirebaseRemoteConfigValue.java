// Stand-in for FirebaseRemoteConfigValue (com.google.firebase:firebase-config): one config value and where it came from.
package com.google.firebase.remoteconfig;

/**
 * Converts only to string and long; Firebase's value also offers asBoolean, asDouble and
 * asByteArray.
 */
public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a long.", value), e);
        }
    }

    public int getSource() {
        return source;
    }
}
