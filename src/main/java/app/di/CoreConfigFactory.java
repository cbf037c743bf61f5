/*
 * Builds the SearchConfig of localized query, empty, error and loading texts through
 * ServiceModule, and throws NullPointerException if it comes back null.
 */
package app.di;

import app.config.SearchConfig;
import language.LanguageCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CoreConfigFactory implements Factory<SearchConfig> {

  public static SearchConfig provideCoreConfig(ServiceModule module, LanguageCenter languageCenter) {
    return Preconditions.checkNotNullFromProvides(module.newCoreConfig(languageCenter));
  }

}
