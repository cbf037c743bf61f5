/*
 * Dagger Factory for ApiV1Error.Factory that holds providers for RemaConfig and LanguageCenter. On
 * each get() it pulls both and builds an ApiV1Error.Factory through newInstance. create wraps a
 * pair of providers, while newInstance builds directly from ready values.
 */
package dk.zalroza.rema1000.service.error;

import dk.zalroza.rema1000.config.RemaConfig;

import javax.inject.Provider;

import language.LanguageCenter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiV1Error_Factory_Factory implements Factory<ApiV1Error.Factory> {
  private final Provider<RemaConfig> configProvider;

  private final Provider<LanguageCenter> languageCenterProvider;

  public ApiV1Error_Factory_Factory(Provider<RemaConfig> configProvider,
      Provider<LanguageCenter> languageCenterProvider) {
    this.configProvider = configProvider;
    this.languageCenterProvider = languageCenterProvider;
  }

  @Override
  public ApiV1Error.Factory get() {
    // Nothing is cached here, so every get() asks both providers again and returns a fresh
    // ApiV1Error.Factory.
    return newInstance(configProvider.get(), languageCenterProvider.get());
  }

  public static ApiV1Error_Factory_Factory create(Provider<RemaConfig> configProvider,
      Provider<LanguageCenter> languageCenterProvider) {
    return new ApiV1Error_Factory_Factory(configProvider, languageCenterProvider);
  }

  public static ApiV1Error.Factory newInstance(RemaConfig config,
      LanguageCenter languageCenter) {
    return new ApiV1Error.Factory(config, languageCenter);
  }
}
