/*
 * Returns ServiceModule's SupportFactory lambda, bound to the given application context; a null
 * result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.helpdesk.SupportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SupportFactoryProvider implements Factory<SupportFactory> {

  public static SupportFactory provideSupportFactory(ServiceModule module, Context application) {
    return Preconditions.checkNotNullFromProvides(module.newSupportFactory(application));
  }

}
