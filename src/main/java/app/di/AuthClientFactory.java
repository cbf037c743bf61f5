/*
 * Obtains the authenticating OkHttpClient from NetworkModule, where the TokenAuthenticator serves
 * as both interceptor and authenticator; it throws NullPointerException if the module returns
 * null.
 */
package app.di;

import app.token.TokenAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.config.RemaConfig;

import okhttp3.OkHttpClient;

public abstract class AuthClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideAuthClient(
      NetworkModule module,
      RemaConfig remaConfig,
      TokenAuthenticator authHandler) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthClient(remaConfig, authHandler));
  }

}
