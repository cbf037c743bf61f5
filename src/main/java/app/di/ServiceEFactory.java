/*
 * Builds the FormConfig through ServiceModule from localized form texts, plus the same kinds of
 * SelectionConfig and ErrorConfig that ChatConfig takes; a null result throws
 * NullPointerException.
 */
package app.di;

import app.config.FormConfig;
import app.config.SelectionConfig;
import app.config.ErrorConfig;
import language.LanguageCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServiceEFactory implements Factory<FormConfig> {

  public static FormConfig provideServiceE(
      ServiceModule module,
      LanguageCenter languageCenter,
      SelectionConfig selectionConfig,
      ErrorConfig errorConfig
  ) {
    return Preconditions.checkNotNullFromProvides(module.newServiceE(languageCenter, selectionConfig, errorConfig));
  }

}
