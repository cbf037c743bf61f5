/*
 * Builds the ErrorConfig through ServiceModule from localized error texts and RemaConfig's
 * debuggable flag; a null result throws NullPointerException.
 */
package app.di;

import dk.zalroza.rema1000.config.RemaConfig;

import app.config.ErrorConfig;
import language.LanguageCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServiceDFactory implements Factory<ErrorConfig> {

  public static ErrorConfig provideServiceD(
      ServiceModule module,
      RemaConfig remaConfig,
      LanguageCenter languageCenter
  ) {
    return Preconditions.checkNotNullFromProvides(module.newServiceD(remaConfig, languageCenter));
  }

}
