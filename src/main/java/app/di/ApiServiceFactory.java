/*
 * Builds RemaApi through the shared ApiClientFactory instance from the config and HTTP client;
 * Dagger's checkNotNullFromProvides throws NullPointerException if the result is null.
 */
package app.di;

import api.RemaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.config.RemaConfig;

import okhttp3.OkHttpClient;

public abstract class ApiServiceFactory implements Factory<RemaApi> {

  public static RemaApi provideApi(RemaConfig remaConfig, OkHttpClient httpClient) {
    ApiClientFactory factory = ApiClientFactory.INSTANCE;
    return Preconditions.checkNotNullFromProvides(factory.createApi(remaConfig, httpClient));
  }

}
