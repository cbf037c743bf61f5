/*
 * Returns the LanguageCenter that AndroidModule obtains via LanguageCenter.getInstance for the
 * context; a null result raises NullPointerException.
 */
package app.di;

import android.content.Context;

import language.LanguageCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CoreProviderFactory implements Factory<LanguageCenter> {

  public static LanguageCenter provideCoreProvider(AndroidModule module, Context application) {
    return Preconditions.checkNotNullFromProvides(module.provideCoreProvider(application));
  }

}
