/*
 * Drives the app for the tests the way a user and Android would. It builds the setup activity,
 * hands it the permission answer, fills in a player and presses Go. It then builds the gamepad
 * from the intent that setup started. openGamepad relies on openSetup for the grant, and it writes
 * ANDROID_ID before either activity runs. touch and await serve the network tests, whose results
 * come from threads that Robolectric's looper does not drive, so they must be polled.
 */
package com.pelnotix.socialpad;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and answers what the system would. */
final class App {

    private App() {}

    /** The launcher's activity, after the system has answered its Wi-Fi permission request. */
    static FirstTimeUseActivity openSetup() {
        FirstTimeUseActivity setup = Robolectric.buildActivity(FirstTimeUseActivity.class).setup().get();
        // Robolectric shows no permission dialog, so the grant is delivered by hand under request
        // code 1, as if the user had accepted.
        setup.onRequestPermissionsResult(1, new String[] { Manifest.permission.ACCESS_WIFI_STATE },
                new int[] { PackageManager.PERMISSION_GRANTED });
        return setup;
    }

    /** Setup with this name and palette index, Go, then the gamepad it opens, resumed. */
    static ActivityController<GamePadActivity> openGamepad(String name, int colorIndex) {
        // The network tests expect the server to see id 511, and 0x1ff is 511.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "1ff");
        FirstTimeUseActivity setup = openSetup();
        ((EditText) setup.findViewById(R.id.editTextplayername)).setText(name);
        ((SeekBar) setup.findViewById(R.id.colorSeekbar)).setProgress(colorIndex);
        // performClick returns true only when a click listener is attached, so this also fails if
        // Go has none.
        assertTrue(setup.findViewById(R.id.button).performClick());
        // Takes the intent setup fired, extras included, so the gamepad starts exactly as the real
        // launch would.
        Intent started = shadowOf(setup).getNextStartedActivity();
        // setup() runs create, start, post-create and resume and makes the activity visible. The
        // controller is returned so callers can pause it later.
        return Robolectric.buildActivity(GamePadActivity.class, started).setup();
    }

    static void touch(View view, int action) {
        // The event lands at (0, 0), the view's top-left corner, with all times 0. Only its action
        // matters to the handlers tested.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Polls every 20 ms for up to 15 s. A condition already true returns at once, and a timeout
     * fails the test with what was awaited.
     */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of silently going on.
                throw new AssertionError(e);
            }
        }
    }
}
