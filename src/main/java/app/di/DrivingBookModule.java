/*
 * Wraps the given PreferenceStore in a StoredPreference for DrivingBookConfig values under the
 * fixed key driving_book_config, creating a new wrapper on each call.
 */
package app.di;

import app.storage.Preference;
import app.storage.PreferenceStore;
import app.storage.StoredPreference;

import dk.zalroza.rema1000.model.drivingbook.DrivingBookConfig;

public class DrivingBookModule {

  StoredPreference drivingBookStore(PreferenceStore backingStore) {
    return new StoredPreference(DrivingBookConfig.class,"driving_book_config", backingStore);
  }

}
