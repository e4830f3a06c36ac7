// Stand-in for Play Core's AppUpdateInfo (not served by the registry): the store's answer.
package com.google.android.play.core.appupdate;

/**
 * Holds only the availability. Play Core's AppUpdateInfo also reports availableVersionCode and
 * isUpdateTypeAllowed.
 */
public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
