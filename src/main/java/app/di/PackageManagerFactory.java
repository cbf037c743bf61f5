/*
 * Returns the PackageManager that AndroidModule reads from the supplied context, and turns a null
 * result into a NullPointerException.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PackageManagerFactory implements Factory<PackageManager> {

  public static PackageManager providePackageManager(AndroidModule module, Context application) {
    return Preconditions.checkNotNullFromProvides(module.providePackageManager(application));
  }

}
