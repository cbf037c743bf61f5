package app.permission;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

/**
 * Callers pass Android permission names; the request methods accept a null callbacks object and
 * then report nothing.
 */
public interface PermissionManager {

  // Callbacks for permission results
  interface PermissionCallbacks {
    // Callback when permissions are granted
    void onPermissionsGranted(String[] permissions);

    // Callback when permissions are denied
    default void onPermissionsDenied(String[] permissions) {}

    // Callback when permissions are dismissed
    default void onPermissionsDismissed(String[] permissions) {
      // A dismissal is reported as a denial unless this method is overridden.
      onPermissionsDenied(permissions);
    }

    // Get the rationale message for the permissions
    default String getRationale(String[] permissions) {
      // Null means no rationale is shown, and the denial or dismissal is reported at once.
      return null;
    }
  }

  // Is the permission dismissed?
  boolean isPermissionDismissed(String permission);

  // Is the permission granted?
  boolean isPermissionGranted(String permission);

  // Handle the permission result
  void onRequestPermissionsResult(ComponentActivity activity,
                                  int permissionCode,
                                  String[] permissions,
                                  int[] grantResults);

  // Request permissions from fragment
  void requestFromFragment(Fragment fragment,
                           PermissionCallbacks callbacks,
                           String... permissions);

  // Request permissions from activity now
  void requestFromActivityNow(ComponentActivity activity,
                              PermissionCallbacks callbacks,
                              String... permissions);

  // Request permissions from fragment now
  void requestFromFragmentNow(Fragment fragment,
                              PermissionCallbacks callbacks,
                              String... permissions);

  // Request permissions from activity
  void requestFromActivity(ComponentActivity activity,
                           PermissionCallbacks callbacks,
                           String... permissions);

}
