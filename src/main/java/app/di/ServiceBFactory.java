/*
 * Builds the ScreenConfig through ServiceModule from localized texts, the HTML Style, SearchConfig
 * and ErrorConfig, so all three must be available first. The module sets its last constructor
 * argument to null, and a null result throws NullPointerException.
 */
package app.di;

import app.config.ErrorConfig;
import app.config.ScreenConfig;
import app.config.SearchConfig;
import language.LanguageCenter;
import app.ui.binding.Style;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServiceBFactory implements Factory<ScreenConfig> {

  public static ScreenConfig provideServiceB(
      ServiceModule module,
      LanguageCenter languageCenter,
      Style htmlStyles,
      SearchConfig coreConfig,
      ErrorConfig errorConfig
  ) {
    return Preconditions.checkNotNullFromProvides(module.newServiceB(languageCenter, htmlStyles, coreConfig, errorConfig));
  }

}
