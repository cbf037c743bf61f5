/*
 * Builds StoreApi through NetworkModule against the config's apiBaseUrl, using the injected client
 * and Gson; a null result throws NullPointerException.
 */
package app.di;

import dk.zalroza.rema1000.config.RemaConfig;

import app.api.StoreApi;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class TrackApiFactory implements Factory<StoreApi> {

  public static StoreApi provideTrackApi(NetworkModule module, RemaConfig remaConfig, OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNullFromProvides(module.provideTrackApi(remaConfig, client, gson));
  }

}
