/*
 * Obtains NetworkModule's OkHttpClient with timeouts and Accept and User-Agent headers but no
 * authentication; null throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.config.RemaConfig;

import okhttp3.OkHttpClient;

public abstract class HttpClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideHttpClient(NetworkModule module, RemaConfig remaConfig) {
    return Preconditions.checkNotNullFromProvides(module.provideHttpClient(remaConfig));
  }

}
