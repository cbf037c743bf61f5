/*
 * Holds a Dagger-style static setter that puts a PermissionManager into the permissionProvider
 * field of MapCard.
 */
package dk.zalroza.rema1000.widget;

import app.permission.PermissionManager;

import dagger.MembersInjector;

public abstract class MapCardBinder implements MembersInjector {
    public static void setPermissionProvider(MapCard instance, PermissionManager injectedField) {
        instance.permissionProvider = injectedField;
    }

}
