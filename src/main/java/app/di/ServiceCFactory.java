/*
 * Builds the ChatConfig through ServiceModule from the LanguageCenter, the photo SelectionConfig
 * and the ErrorConfig, which must therefore exist first; a null result throws
 * NullPointerException.
 */
package app.di;

import app.config.ChatConfig;
import app.config.ErrorConfig;
import app.config.SelectionConfig;
import language.LanguageCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServiceCFactory implements Factory<ChatConfig> {

  public static ChatConfig provideServiceC(
      ServiceModule module, LanguageCenter languageCenter,
      SelectionConfig selectionConfig,
      ErrorConfig errorConfig) {
    return Preconditions.checkNotNullFromProvides(module.newServiceC(languageCenter, selectionConfig, errorConfig));
  }

}
