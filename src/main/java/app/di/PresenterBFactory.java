/*
 * Asks ServiceModule for the chat SubProvider, a SupportChatManager built from the context,
 * Credentials and ChatConfig in that order; a null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.auth.Credentials;
import app.config.ChatConfig;
import app.provider.SubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PresenterBFactory implements Factory<SubProvider> {

  public static SubProvider providePresenterB(
      ServiceModule module,
      Context application,
      Credentials repoConfig,
      ChatConfig serviceConfig
  ) {
    return Preconditions.checkNotNullFromProvides(module.newPresenterB(application, repoConfig, serviceConfig));
  }

}
