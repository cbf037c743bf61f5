/*
 * Assigns the location provider and the permission manager straight onto
 * DeliveryLocationNotificationFragment's package-visible fields. These are the two dependencies
 * that its enable button and LocationPermissionCallback read.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.location.LocationProvider;
import app.permission.PermissionManager;

import dagger.MembersInjector;

public abstract class LocationNotificationMembersInjector implements MembersInjector {
  public static void injectLocationStatus(DeliveryLocationNotificationFragment instance,
      LocationProvider locationStatus) {
    instance.locationStatus = locationStatus;
  }

  public static void injectPermissionRequester(DeliveryLocationNotificationFragment instance,
      PermissionManager permissionRequester) {
    instance.permissionRequester = permissionRequester;
  }
}
