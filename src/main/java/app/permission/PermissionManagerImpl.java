/*
 * Asks Android for runtime permissions, keeps a private preferences file of permissions flagged as
 * dismissed, and reports outcomes through PermissionCallbacks. requestPermissions either calls
 * back at once, shows a rationale, or starts one system request whose callbacks are parked in
 * pendingCallbacks under a fresh request code. onRequestPermissionsResult takes those callbacks
 * back out and hands the split result to a PermissionRequestObserver, which registers on the
 * activity lifecycle and calls back on its next onResume. If the rationale's positive action is
 * taken, the observer opens the app settings and, on the following resume, reports whether every
 * denied permission is now granted.
 */
package app.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.resources.ResourceIds2;

import dialog.Messenger;

import timber.log.Timber;

import app.util2.IntentLauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

// Implementation of the PermissionManager interface
public class PermissionManagerImpl implements PermissionManager {

  // Inner class to observe permission request lifecycle
  private static class PermissionRequestObserver implements DefaultLifecycleObserver {

    // Reference to the activity
    private final WeakReference<ComponentActivity> activityRef;

    // Permission callbacks
    private PermissionCallbacks callbacks;

    // Permission request details
    private String[] grantedPermissions;
    /**
     * Permissions to report as denied; the immediate and rationale paths put the whole requested
     * list here.
     */
    private String[] deniedPermissions;
    private int requestCode;
    /**
     * Set by requestNow; once true, the next resumeRequest only rechecks deniedPermissions against
     * the system and never shows the rationale again.
     */
    private boolean skipRationale;
    /**
     * Gate read by onResume: only a resume that arrives while this is true triggers resumeRequest.
     */
    private boolean waitingForResume;

    // Private constructor
    private PermissionRequestObserver(ComponentActivity activity,
                                      String[] granted, String[] denied,
                                      int requestCode,
                                      PermissionCallbacks callbacks) {

      // Registration comes before waitingForResume is set, so if the lifecycle is already resumed,
      // the onResume dispatched during addObserver finds the flag false and is skipped, before
      // activityRef is even assigned; the request waits for a later resume.
      activity.getLifecycle().addObserver(this);
      activityRef = new WeakReference<>(activity);

      this.grantedPermissions = granted;
      this.deniedPermissions = denied;
      this.requestCode = requestCode;
      this.callbacks = callbacks;
      this.skipRationale = false;
      this.waitingForResume = true;
    }

    // Factory method to create an instance
    static PermissionRequestObserver create(ComponentActivity activity,
                                            String[] granted, String[] denied,
                                            int requestCode,
                                            PermissionCallbacks callbacks) {

      return new PermissionRequestObserver(activity, granted, denied,
                                                           requestCode, callbacks);
    }

    // Rationale action: retry through the app settings
    private void onRationaleCancelled(Messenger snackbar) {
      // Bound to the rationale dialog's positive button; it sends the user to the app settings and
      // keeps this observer waiting for the return.
      requestNow();
    }

    // Handle rationale dismissal
    private void onRationaleDismissed(Messenger snackbar) {
      if(callbacks != null) {
        // The interface default forwards this to onPermissionsDenied unless the callbacks override
        // onPermissionsDismissed.
        callbacks.onPermissionsDismissed(deniedPermissions);
      }

      // With the activity and callbacks gone, a later resume, dialog action or requestNow on this
      // observer returns without calling back.
      clearRequest();
    }

    // Cleanup resources
    private void clearRequest() {
      activityRef.clear();
      callbacks = null;
    }

    // Resume request handling
    private void resumeRequest() {
      ComponentActivity activity = activityRef.get();
      if(activity == null) {
        return;
      }

      // Drops stored flags for any permission now granted, including ones outside this request,
      // before this result is recorded.
      clearGrantedDismissals(activity);

      boolean complete = true;
      if(callbacks != null) {
        // Recheck after the app settings: only the current system state decides, and the request
        // always ends here.
        if(skipRationale) {
          // Starts true and stops at the first permission still missing. Example: denied [A, B], A
          // granted in settings, B not: the loop breaks at B and onPermissionsDenied gets both. An
          // empty list reports as granted.
          boolean granted = true;
          for (String perm : deniedPermissions) {
            granted = ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
              break;
            }
          }

          if (granted) {
            callbacks.onPermissionsGranted(deniedPermissions);
          } else {
            callbacks.onPermissionsDenied(deniedPermissions);
          }

          clearRequest();
          return;
        }

        // One editor collects every flag change from this resume and is applied once after both
        // lists are processed.
        SharedPreferences.Editor editor = getDismissedPreferences(activity).edit();

        if(grantedPermissions.length > 0) {
          for(String permission : grantedPermissions) {
            editor.remove(permission);
          }

          callbacks.onPermissionsGranted(grantedPermissions);
        }

        if(deniedPermissions.length > 0) {
          boolean showRationale = false;

          for(String permission : deniedPermissions) {
            // A denied permission for which the system no longer wants a rationale is flagged in
            // preferences, so a later requestPermissions can count it as dismissed.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
              editor.putBoolean(permission, true);
              showRationale = true;
            }
          }

          // skipRationale is always false here because the recheck branch returned above; the
          // rationale is offered only when at least one denied permission was just flagged.
          if(showRationale && !skipRationale) {
            String rationale = callbacks.getRationale(deniedPermissions);
            if(rationale != null) {
              // The request stays open while the dialog is up; its actions finish it through
              // requestNow or onRationaleDismissed.
              complete = false;
              showRationale(rationale);
            } else {
              callbacks.onPermissionsDenied(deniedPermissions);
            }
          } else {
            callbacks.onPermissionsDenied(deniedPermissions);
          }
        }

        editor.apply();
      }

      // Also reached when callbacks is null, so an observer for an unknown request code only
      // prunes flags and cleans up.
      if(complete) {
        clearRequest();
      }
    }

    // Open the app settings and check the permissions again on resume
    void requestNow() {
      ComponentActivity activity = activityRef.get();
      if (activity == null) {
        clearRequest();
        return;
      }

      // Set before leaving so the next resumeRequest takes the recheck branch instead of offering
      // the rationale again.
      skipRationale = true;
      // Reuses this request's code; this class reads no result for it, the observer's next resume
      // does the checking.
      IntentLauncher.openAppSettingsForResult(activity,
                                                              requestCode);

      // The observer is added again because onResume removed it before calling resumeRequest.
      // The onResume dispatched at once to a resumed lifecycle is ignored.
      waitingForResume = false;
      activity.getLifecycle().addObserver(this);
      waitingForResume = true;
    }

    // Show rationale for permissions
    void showRationale(String rationale) {
      ComponentActivity activity = activityRef.get();
      if(activity == null) { return; }

      // Title and button text come from ResourceIds2 keys with defaults; the message is the
      // callbacks' own rationale text.
      Messenger.create(activity)
        .setTitle(ResourceIds2.permissionRationaleTitleKey, ResourceIds2.permissionRationaleTitleDefault)
        .setMessage(rationale)
        .withCloseButton()
        .setPositiveButton(ResourceIds2.permissionRationaleSettingsKey,
                         ResourceIds2.permissionRationaleSettingsDefault,
                         this::onRationaleCancelled)
      .onDismiss(this::onRationaleDismissed);
    }

    // Handle resume event
    @Override
    public void onResume(LifecycleOwner owner) {
      // Skips resumes dispatched while the observer is being registered, from the constructor or
      // from requestNow.
      if(!waitingForResume) { return; }

      // Removed before handling so each registration handles one resume; requestNow may register
      // it again.
      owner.getLifecycle().removeObserver(this);
      resumeRequest();
    }

  }
  // Context for the permission manager
  private final Context context;

  // Map to store pending permission callbacks
  private final Map<Integer, PermissionCallbacks> pendingCallbacks;

  // Atomic integer for permission request codes
  private final AtomicInteger requestCodes;

  // Constructor for PermissionManagerImpl
  PermissionManagerImpl(Context context) {
    // incrementAndGet makes the first code 1; system requests and settings requests from this
    // manager draw from the same counter.
    this.requestCodes = new AtomicInteger(0);
    // Links requestPermissions to onRequestPermissionsResult by request code; the stored callbacks
    // may be null.
    this.pendingCallbacks = new HashMap<>();
    this.context = context;
  }

  // Get shared preferences for dismissed permissions
  static SharedPreferences getDismissedPreferences(Context context) {
    return getPreferences(context);
  }

  // Clear granted dismissals
  static void clearGrantedDismissals(Context context) {
    pruneGrantedDismissals(context);
  }

  // Get shared preferences for permissions
  private static SharedPreferences getPreferences(Context context) {
    // Every dismissal flag lives in this one private file, keyed by permission name with the value
    // true.
    return context.getSharedPreferences("dismissed_permissions",
                                        Context.MODE_PRIVATE);
  }

  // Check if the permission is granted
  private static boolean hasSystemGrant(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
                                       == PackageManager.PERMISSION_GRANTED;
  }

  // Prune granted dismissals from shared preferences
  private static void pruneGrantedDismissals(Context context) {
    SharedPreferences prefs = getPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();

    // Each stored key is treated as a permission name and rechecked; removals go through the
    // editor, not through the set being iterated.
    Set<String> keys = prefs.getAll().keySet();
    for (String key : keys) {
      if (hasSystemGrant(context, key)) {
        editor.remove(key);
      }
    }

    editor.apply();
  }

  // Check if the permission is dismissed
  @Override
  public boolean isPermissionDismissed(String permission) {
    SharedPreferences preferences = getPreferences(context);
    // Reads only the stored flag: a permission granted after being flagged still reads as
    // dismissed until a resume or a request prunes it.
    return preferences.getBoolean(permission, false);
  }

  // Check if the permission is granted
  @Override
  public boolean isPermissionGranted(String permission) {
    return hasSystemGrant(context, permission);
  }

  // Handle the permission request result
  @Override
  public void onRequestPermissionsResult(ComponentActivity activity,
                                         int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {

    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();

    // grantResults is read at the same index as permissions, so the two arrays must be at least as
    // long as permissions.
    for (int i = 0; i < permissions.length; i++) {
      if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        granted.add(permissions[i]);
      } else {
        denied.add(permissions[i]);
      }
    }


    // remove rather than get, so each code is consumed once; an unknown code yields null callbacks
    // and the observer then only cleans up.
    PermissionCallbacks callbacks = pendingCallbacks.remove(requestCode);
    // The observer registers on the activity lifecycle, so callbacks run on a later onResume
    // rather than inside this call.
    PermissionRequestObserver.create(activity,
                                     granted.toArray(new String[0]),
                                     denied.toArray(new String[0]),
                                     requestCode,
                                     callbacks);
  }

  // Request permissions from fragment
  @Override
  public void requestFromFragment(Fragment fragment,
                                  PermissionCallbacks callbacks,
                                  String... permissions) {

    // A fragment without an activity makes this a silent no-op: no callback is called.
    FragmentActivity activity = fragment.getActivity();
    if(activity != null) {
      requestPermissions(activity, fragment, callbacks, permissions);
    }
  }

  // Request permissions immediately from activity
  @Override
  public void requestFromActivityNow(ComponentActivity activity,
                                     PermissionCallbacks callbacks,
                                     String... permissions) {

    // Build the permission request observer
    PermissionRequestObserver.create(activity,
                    new String[0], permissions, requestCodes.incrementAndGet(), callbacks)
            .requestNow();
  }

  // Request permissions from fragment immediately
  @Override
  public void requestFromFragmentNow(Fragment fragment,
                                     PermissionCallbacks callbacks,
                                     String... permissions) {

    // Same silent no-op as requestFromFragment when the fragment has no activity.
    FragmentActivity activity = fragment.getActivity();
    if(activity != null) {
      requestFromActivityNow(activity, callbacks, permissions);
    }
  }

  // Request permissions from activity
  @Override
  public void requestFromActivity(ComponentActivity activity,
                                  PermissionCallbacks callbacks,
                                  String... permissions) {

    // A null fragment makes requestPermissions ask through the activity.
    requestPermissions(activity, null, callbacks, permissions);
  }

    // Handle the permission request
  public void requestPermissions(ComponentActivity activity,
                                 Fragment fragment,
                                 PermissionCallbacks callbacks,
                                 String... permissions) {
    SharedPreferences prefs = getPreferences(activity);
    SharedPreferences.Editor editor = prefs.edit();

    // Stays true only if every permission is ungranted and flagged; an empty array also leaves it
    // true. Example: [A, B] both ungranted, A flagged, B not: B clears it and a system request
    // follows.
    boolean allDismissed = true;
    for(String permission : permissions) {
        if (ContextCompat.checkSelfPermission(activity, permission)
            != PackageManager.PERMISSION_GRANTED) {

        if(prefs.getBoolean(permission, false)) {
            Timber.d("Permission dismissed: %s", permission);
        } else {
            Timber.d("Requesting permission: %s", permission);
            allDismissed = false;
        }
      } else {
        Timber.d("Permission already granted: %s", permission);
        // A grant clears any stale dismissal flag for that permission.
        editor.remove(permission);
        allDismissed = false;
      }
    }

    editor.apply();

    // Every permission was dismissed before
    if(allDismissed) {
      if(callbacks != null) {
        String rationale = callbacks.getRationale(permissions);
        if (rationale != null) {
          // A fresh observer holds every permission as denied, so the rationale's positive action
          // can open the settings and recheck them all.
          PermissionRequestObserver.create(activity, new String[0], permissions,
                requestCodes.incrementAndGet(), callbacks)
              .showRationale(rationale);
        } else {
          // Without rationale text the caller hears of the dismissal at once and no observer is
          // made.
          callbacks.onPermissionsDismissed(permissions);
        }
      }

      return;
    }

    // Ask for permission
    for(String permission : permissions) {
      if(ContextCompat.checkSelfPermission(activity, permission)
          != PackageManager.PERMISSION_GRANTED) {

        // Only the first ungranted permission triggers this, and the whole array, granted ones
        // included, goes to one system request. Example: [A granted, B not] gives one code and a
        // request for [A, B]; the result splits them again.
        int requestCode = requestCodes.incrementAndGet();
        pendingCallbacks.put(requestCode, callbacks);

        if(fragment != null) {
          fragment.requestPermissions(permissions, requestCode);
        } else {
          activity.requestPermissions(permissions, requestCode);
        }

        return;
      }
    }

    // All permissions are already granted
    if(callbacks != null) {
      // Reached only when each permission in a non-empty array is already granted.
      callbacks.onPermissionsGranted(permissions);
    }
  }

}
