/*
 * Builds the offer-product API through NetworkModule with the given client and Gson; its base URL
 * comes from settings, not RemaConfig. A null result throws NullPointerException.
 */
package app.di;

import app.api.OfferProductApi;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class SquidApiFactory implements Factory<OfferProductApi> {

  public static OfferProductApi provideSquidApi(NetworkModule module, OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNullFromProvides(module.provideSquidApi(client, gson));
  }

}
