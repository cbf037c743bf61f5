/*
 * Static provider that delegates to DrivingBookModule for the driving-book StoredPreference over
 * the given backing store, throwing NullPointerException if the module returns null.
 */
package app.di;

import app.storage.PreferenceStore;
import app.storage.StoredPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DrivingBookStoreFactory implements Factory<StoredPreference> {

  public static StoredPreference provideDrivingBookStore(
      DrivingBookModule module,
      PreferenceStore backingStore) {
    return Preconditions.checkNotNullFromProvides(module.drivingBookStore(backingStore));
  }

}
