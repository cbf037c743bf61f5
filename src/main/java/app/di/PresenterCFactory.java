/*
 * Asks ServiceModule for the form SubProvider, a FormProvider built from the context,
 * SupportConfig and FormConfig in that order; a null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.config.FormConfig;
import app.provider.SubProvider;
import app.support.SupportConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PresenterCFactory implements Factory<SubProvider> {

  public static SubProvider providePresenterC(
      ServiceModule module,
      Context application,
      SupportConfig repoConfig,
      FormConfig serviceConfig
  ) {
    return Preconditions.checkNotNullFromProvides(module.newPresenterC(application, repoConfig, serviceConfig));
  }

}
