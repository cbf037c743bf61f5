/*
 * Supplies the PermissionLauncher built by the shared PermissionFactory's notificationPermission
 * for the given context, with no module instance; a null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.permission.PermissionLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BackupStoreFactory implements Factory<PermissionLauncher> {

  public static PermissionLauncher provideBackupStore(Context application) {
    PermissionFactory permissionFactory = PermissionFactory.INSTANCE;
    return Preconditions.checkNotNullFromProvides(permissionFactory.notificationPermission(application));
  }

}
