// Stand-in for Play Core's in-app update service (its 1.x API is not served by the registry).
// It asks no store: it answers that no update is available, unless a test has called
// setUpdateAvailable(true). It starts no flow; it only keeps what it was asked to start.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    private static boolean updateAvailable = false;
    private static int startedUpdateType = -1;
    private static int startedRequestCode = -1;

    /** For tests only: what the store answers from now on. */
    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
        startedUpdateType = -1;
        startedRequestCode = -1;
    }

    /** The update type of the last flow asked for, or -1 when none was. */
    public static int startedUpdateType() {
        return startedUpdateType;
    }

    /** The request code of the last flow asked for, or -1 when none was. */
    public static int startedRequestCode() {
        return startedRequestCode;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailable
                ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /**
     * Always returns true and never uses the activity, whereas Play Core's result says whether a
     * flow was started.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                            Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        startedUpdateType = appUpdateType;
        startedRequestCode = requestCode;
        return true;
    }
}
