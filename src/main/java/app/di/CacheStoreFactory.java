/*
 * Supplies the PermissionLauncher from the shared PermissionFactory's cameraPermission for the
 * given context, without any module instance; a null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.permission.PermissionLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CacheStoreFactory implements Factory<PermissionLauncher> {

  public static PermissionLauncher provideCacheStore(Context application) {
    PermissionFactory permissionFactory = PermissionFactory.INSTANCE;
    return Preconditions.checkNotNullFromProvides(permissionFactory.cameraPermission(application));
  }

}
