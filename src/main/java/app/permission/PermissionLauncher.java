package app.permission;

import androidx.activity.result.ActivityResultCaller;

/**
 * Callers get one boolean result per launch through ResultCallback.
 */
public interface PermissionLauncher {

  // Callback for permission result
  interface ResultCallback {
    void onResult(boolean isGranted);
  }

  // Register the launcher with a ComponentActivity or Fragment
  void register(ActivityResultCaller caller);

  // Launch the permission request
  void launch(ResultCallback callback);

  // Launch the permission request without a callback
  default void launchWithoutCallback() {
    // This passes null, so every launch implementation must accept a missing callback.
    launch(null);
  }

  // Is the launcher registered?
  boolean isRegistered();

}
