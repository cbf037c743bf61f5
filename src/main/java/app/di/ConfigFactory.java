/*
 * Builds RemaConfig through AndroidModule from preferences, application info and resources, which
 * that method forwards to the RemaConfig constructor with a null fourth argument; a null result
 * throws NullPointerException.
 */
package app.di;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.config.RemaConfig;

public abstract class ConfigFactory implements Factory<RemaConfig> {

  public static RemaConfig provideRemaConfig(AndroidModule module,
      SharedPreferences sharedPreferences,
      ApplicationInfo appInfo,
      Resources resources) {
    return Preconditions.checkNotNullFromProvides(module.provideRemaConfig(sharedPreferences, appInfo, resources));
  }

}
