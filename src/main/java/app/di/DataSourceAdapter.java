/*
 * Exposes the given SessionManager itself as the DataSource, returning the same object unchanged.
 */
package app.di;

import app.data.DataSource;
import services.SessionManager;

public class DataSourceAdapter {

  DataSource asDataSource(SessionManager sessionState) {
      return sessionState;
  }

}
