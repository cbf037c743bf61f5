/*
 * Provides the DataSource by passing the SessionManager through DataSourceAdapter, so the
 * DataSource is that same object; null throws NullPointerException.
 */
package app.di;

import app.data.DataSource;
import services.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DataSourceFactory implements Factory<DataSource> {

  public static DataSource provideDataSource(DataSourceAdapter adapter, SessionManager sessionState) {
    return Preconditions.checkNotNullFromProvides(adapter.asDataSource(sessionState));
  }

}
