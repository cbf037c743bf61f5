package app.di;

import app.helper.Helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.config.RemaConfig;

public abstract class HelperFactory implements Factory<Helper> {

  /**
   * Delegates helper creation to the module with the injected config; null throws
   * NullPointerException.
   */
  public static Helper provideHelper(RemaHelperModule module, RemaConfig config) {
    return Preconditions.checkNotNullFromProvides(module.newHelper(config));
  }

}
