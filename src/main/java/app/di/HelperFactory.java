/*
 * Supplies the search Index that RemaHelperModule opens from the config's credentials and bucket
 * name; a null result throws NullPointerException.
 */
package app.di;

import com.algolia.search.saas.Index;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.config.RemaConfig;

public abstract class HelperFactory implements Factory<Index> {

  public static Index provideHelper(RemaHelperModule module, RemaConfig config) {
    return Preconditions.checkNotNullFromProvides(module.newHelper(config));
  }

}
