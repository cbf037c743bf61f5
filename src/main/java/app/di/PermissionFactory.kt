/*
 * Creates PermissionLauncher handlers for the camera and notification runtime permissions.
 */
package app.di

import android.Manifest
import android.content.Context
import android.os.Build
import app.permission.PermissionHandler
import app.permission.PermissionLauncher

object PermissionFactory {
  fun cameraPermission(context: Context): PermissionLauncher {
    return PermissionHandler(context, Manifest.permission.CAMERA)
  }
  fun notificationPermission(context: Context): PermissionLauncher {
    // POST_NOTIFICATIONS exists only from API level 33 (TIRAMISU), so that version code is passed
    // along with the permission.
    return PermissionHandler(
      context, Manifest.permission.POST_NOTIFICATIONS,
      Build.VERSION_CODES.TIRAMISU
    )
  }
}
