package dk.zalroza.rema1000.service.error;

import app.language.LanguageCenter;

import dk.zalroza.rema1000.config.RemaConfig;

import l7.a_2;

import z4.c_2;

/**
 * Each get call builds a new ApiV3Error.Factory. No instance is cached.
 */
public final class ApiV3Error_Factory_Factory implements c_2 {
  private final a_2 configProvider;

  private final a_2 languageCenterProvider;

  public ApiV3Error_Factory_Factory(a_2 configProvider, a_2 languageCenterProvider) {
    this.configProvider = configProvider;
    this.languageCenterProvider = languageCenterProvider;
  }

  @Override
  public ApiV3Error.Factory get() {
    // The casts expect RemaConfig and LanguageCenter. Any other type throws ClassCastException
    // here.
    return newInstance((RemaConfig) configProvider.get(), (LanguageCenter) languageCenterProvider.get());
  }

  public static ApiV3Error_Factory_Factory create(a_2 configProvider, a_2 languageCenterProvider) {
    return new ApiV3Error_Factory_Factory(configProvider, languageCenterProvider);
  }

  public static ApiV3Error.Factory newInstance(RemaConfig config, LanguageCenter languageCenter) {
    return new ApiV3Error.Factory(config, languageCenter);
  }
}
