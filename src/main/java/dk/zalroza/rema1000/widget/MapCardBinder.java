package dk.zalroza.rema1000.widget;

import app.permission.PermissionManager;

import r4.b_2;

public abstract class MapCardBinder implements b_2 {
    /**
     * Writes the field straight onto the MapCard, with no check.
     */
    public static void setPermissionProvider(MapCard instance, PermissionManager injectedField) {
        instance.permissionProvider = injectedField;
    }

}
