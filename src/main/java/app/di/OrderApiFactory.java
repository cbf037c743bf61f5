package app.di;

import dk.zalroza.rema1000.config.RemaConfig;

import api.ApiService;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class OrderApiFactory implements Factory<ApiService> {

  /**
   * Creates ApiService against the config base URL with the injected client and Gson; null
   * throws NullPointerException.
   */
  public static ApiService provideOrderApi(NetworkModule module, RemaConfig remaConfig, OkHttpClient httpClient, Gson gsonBuilder) {
    return Preconditions.checkNotNullFromProvides(module.provideOrderApi(remaConfig, httpClient, gsonBuilder));
  }

}
