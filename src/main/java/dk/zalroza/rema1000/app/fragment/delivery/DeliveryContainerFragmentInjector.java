/*
 * Assigns four dependencies straight to DeliveryContainerFragment's package-private fields, one
 * field per static setter. The setters need no particular call order, and each field stays null
 * until its setter runs. The field names do not follow the types: a SupportLauncher is stored as
 * sectionRefresher, a LocationProvider as locationStatus and a PermissionManager as
 * permissionRequester.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.location.LocationProvider;
import app.permission.PermissionManager;
import services.SessionManager;
import support.SupportLauncher;

import dagger.MembersInjector;

/**
 * Static setters for the package-private fields of DeliveryContainerFragment.
 */
public abstract class DeliveryContainerFragmentInjector implements MembersInjector {
    public static void injectSectionRefresher(DeliveryContainerFragment instance, SupportLauncher sectionRefresher) {
        instance.sectionRefresher = sectionRefresher;
    }

    public static void injectSessionManager(DeliveryContainerFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectLocationStatus(DeliveryContainerFragment instance, LocationProvider locationStatus) {
        instance.locationStatus = locationStatus;
    }

    public static void injectPermissionRequester(DeliveryContainerFragment instance, PermissionManager permissionRequester) {
        instance.permissionRequester = permissionRequester;
    }
}
