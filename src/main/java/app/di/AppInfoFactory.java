/*
 * Static entry point that asks AndroidModule for the ApplicationInfo of the given context and
 * rejects a null result with NullPointerException.
 */
package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppInfoFactory implements Factory<ApplicationInfo> {

  public static ApplicationInfo provideAppInfo(AndroidModule module, Context application) {
    return Preconditions.checkNotNullFromProvides(module.provideAppInfo(application));
  }

}
