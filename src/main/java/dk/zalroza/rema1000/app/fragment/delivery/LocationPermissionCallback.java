/*
 * Handles the outcome of the location permission request started by
 * DeliveryLocationNotificationFragment, using that fragment's fields. A dismissal asks again at
 * once with the same callback. A grant opens the system location settings when location services
 * are off and the fragment still has a context.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import app.permission.PermissionManager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

class LocationPermissionCallback implements PermissionManager.PermissionCallbacks {

    final DeliveryLocationNotificationFragment fragment;

    final FragmentActivity activity;

    LocationPermissionCallback(DeliveryLocationNotificationFragment fragment,
            FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onPermissionsDismissed(String[] permissions) {
        // Passes this same callback again, so each further dismissal triggers another immediate
        // request.
        fragment.permissionRequester.requestFromActivityNow(activity,
                this,
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onPermissionsGranted(String[] permissions) {
        Context ctx = fragment.getContext();
        // Permissions alone are not enough while location services are switched off.
        if (!fragment.locationStatus.isLocationEnabled() && ctx != null) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ctx.startActivity(intent);
        }
    }

    @Override
    public String getRationale(String[] permissions) {
        // No rationale text is supplied for any set of permissions.
        return null;
    }
}
