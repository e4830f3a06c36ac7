package com.pelnotix.socialpad;

import android.Manifest;

/**
 * Requests the Wi-Fi state permission for the first-use screen with request code 1. The result
 * comes back through that activity's onRequestPermissionsResult.
 */
public class PermissionVerifier {

    private static final int PERMISSION_CODE = 1;

    private final String[] permissions = new String[] {
            Manifest.permission.ACCESS_WIFI_STATE
    };

    public void verify(FirstTimeUseActivity activity) {
        activity.requestPermissions(this.permissions, PERMISSION_CODE);
    }
}
