/*
 * Obtains from NetworkModule the OkHttpClient that sets the JSON content-type and API-key headers
 * on each request; null throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.config.RemaConfig;

import okhttp3.OkHttpClient;

public abstract class HeaderClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideHeaderClient(NetworkModule module, RemaConfig remaConfig) {
    return Preconditions.checkNotNullFromProvides(module.provideHeaderClient(remaConfig));
  }

}
