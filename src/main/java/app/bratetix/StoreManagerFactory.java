/*
 * Static create passes storeApi, api, transformers and prefs to the package-private StoreManager
 * constructor, so each call builds a separate instance with its own empty cache.
 */
package app.bratetix;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public abstract class StoreManagerFactory implements Factory {
    public static StoreManager create(
        StoreApi storeApi,
        ApiService api,
        ApiCallTransformers transformers,
        SharedPreferences prefs
    ) {
        return new StoreManager(storeApi, api, transformers, prefs);
    }
}
