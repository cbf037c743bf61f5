/*
 * Handles MoreFragment's camera permission request: a grant opens the scanner screen through
 * openScreenFromCallback, and the denial rationale is translated through the fragment's
 * stringResolver.
 */
package app.debug;

import app.resources.ResourceIds2;

import app.permission.PermissionManager;

import app.scanner.RemaScannerFragment;

class MorePermissionCallback implements PermissionManager.PermissionCallbacks {

    final MoreFragment fragment;

    MorePermissionCallback(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onPermissionsGranted(String[] grantedPermissions) {
        MoreFragment.openScreenFromCallback(fragment, RemaScannerFragment.class);
    }

    @Override public String getRationale(String[] deniedPermissions) {
        return fragment.stringResolver.translate(ResourceIds2.camera_permission_title, ResourceIds2.camera_permission_message);
    }
}
