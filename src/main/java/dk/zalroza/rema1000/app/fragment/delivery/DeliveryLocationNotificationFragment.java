/*
 * Shows a notice asking for location access and wires its enable button to a request for fine and
 * coarse location. The request goes through PermissionManager with a LocationPermissionCallback
 * that reads this fragment's locationStatus and permissionRequester fields, so both must be set
 * before the button is clicked. Permission results arriving at the fragment are handed back to the
 * same PermissionManager so it can finish the request.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliveryNotificationLocationBinding;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import app.location.LocationProvider;
import app.permission.PermissionManager;

public class DeliveryLocationNotificationFragment
        extends BaseHiltFragment2 {

    /**
     * Package-visible so LocationPermissionCallback can check whether location services are on
     * after a grant.
     */
    LocationProvider locationStatus;
    /**
     * Package-visible so LocationPermissionCallback can re-request through the same manager after
     * a dismissal.
     */
    PermissionManager permissionRequester;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryNotificationLocationBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addContentMarginBottomPadding(
                ((FragmentDeliveryNotificationLocationBinding) binding).locationNotificationScrollView);

        ((FragmentDeliveryNotificationLocationBinding) binding).locationNotificationButtonEnable
                .setOnClickListener(this::requestLocationPermission);

    }

    private void requestLocationPermission(View v) {
        FragmentActivity activity = getActivity();

        // Without an attached activity there is nothing to request from, so the click is ignored.
        if (activity != null) {
            LocationPermissionCallback cb
                    = new LocationPermissionCallback(this, activity);
            // A new callback is built on each click, holding this fragment and the current
            // activity; fine location is listed before coarse.
            permissionRequester.requestFromActivity(activity, cb,
                    ACCESS_FINE_LOCATION,
                    ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        FragmentActivity activity = getActivity();
        // The manager is called only with a non-null activity; a result that arrives after detach
        // is dropped.
        if (activity != null) {
            permissionRequester.onRequestPermissionsResult(activity,
                    requestCode,
                    permissions,
                    grantResults);
        }
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_LOCATION_STATUS;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

}
