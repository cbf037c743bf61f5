/*
 * Options object that carries an optional API key, created through a builder. The key decides
 * equality and hashing, and toBundle exports it.
 */
package app.client;

import android.os.Bundle;

public class ApiClientKey implements com.google.android.gms.common.api.Api.ApiOptions {
    /**
     * Built with no key set, so apiKey is null and its bundle is empty.
     */
    public static final ApiClientKey DEFAULT = newBuilder().build();
    private final String apiKey;

    ApiClientKey(String api, ApiClientKeyMarker aws) {
        apiKey = api;
    }

    public static ApiClientKeyBuilder newBuilder() {
        return new ApiClientKeyBuilder(null);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The "api" entry is written only for a non-null key, so a key-less instance yields an
        // empty Bundle.
        if (apiKey != null) {
            bundle.putString("api", apiKey);
        }

        return bundle;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof ApiClientKey)) {
            return false;
        } else {
            ApiClientKey api = (ApiClientKey) object;
            // The null-safe comparison makes two instances without a key equal.
            return com.google.android.gms.common.internal.Objects.equal(apiKey, api.apiKey);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only apiKey, which keeps hashCode consistent with equals.
        return com.google.android.gms.common.internal.Objects.hashCode(apiKey);
    }

    public static class ApiClientKeyBuilder {
        private String apiKey;

        ApiClientKeyBuilder(BuilderAccess access) {
        }

        public ApiClientKey build() {
            return new ApiClientKey(apiKey, null);
        }

        /**
         * Returns the builder for chaining; calling it again replaces the earlier key.
         */
        public ApiClientKeyBuilder setApiKey(String api) {
            apiKey = api;
            return this;
        }
    }
}
