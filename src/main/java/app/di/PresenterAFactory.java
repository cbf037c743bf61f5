/*
 * Asks ServiceModule for the article SubProvider built from the context, SupportConfig and
 * ScreenConfig, passed in that order; a null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.config.ScreenConfig;
import app.provider.SubProvider;
import app.support.SupportConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PresenterAFactory implements Factory<SubProvider> {

  public static SubProvider providePresenterA(
      ServiceModule module,
      Context application,
      SupportConfig repoConfig,
      ScreenConfig serviceConfig
  ) {
    return Preconditions.checkNotNullFromProvides(module.newPresenterA(application, repoConfig, serviceConfig));
  }

}
