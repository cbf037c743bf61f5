/*
 * Dagger factory for ApiV3Error.Factory that pulls a RemaConfig and a LanguageCenter from untyped
 * providers and casts them. create builds this factory, while newInstance builds the error factory
 * directly.
 */
package dk.zalroza.rema1000.service.error;

import language.LanguageCenter;

import dk.zalroza.rema1000.config.RemaConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiV3Error_Factory_Factory implements Factory {
  private final Provider configProvider;

  private final Provider languageCenterProvider;

  public ApiV3Error_Factory_Factory(Provider configProvider, Provider languageCenterProvider) {
    this.configProvider = configProvider;
    this.languageCenterProvider = languageCenterProvider;
  }

  @Override
  public ApiV3Error.Factory get() {
    // Each call asks both providers again and returns a new ApiV3Error.Factory; a provider of the
    // wrong type fails here with a ClassCastException.
    return newInstance((RemaConfig) configProvider.get(), (LanguageCenter) languageCenterProvider.get());
  }

  public static ApiV3Error_Factory_Factory create(Provider configProvider, Provider languageCenterProvider) {
    return new ApiV3Error_Factory_Factory(configProvider, languageCenterProvider);
  }

  public static ApiV3Error.Factory newInstance(RemaConfig config, LanguageCenter languageCenter) {
    return new ApiV3Error.Factory(config, languageCenter);
  }
}
