/*
 * Checks the setup screen on its own. On first use it asks for Wi-Fi permission and stays put when
 * refused. Settings saved earlier come back and lead straight to the gamepad. The colour bar
 * paints the window, the Wi-Fi button opens the system picker, and Go saves the choices and starts
 * the gamepad. Preferences are read directly from the "gamePadSettings" file, and the window
 * colour from its ColorDrawable background.
 */
package com.pelnotix.socialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gamePadSettings", Context.MODE_PRIVATE);
    }

    private static int background(FirstTimeUseActivity setup) {
        // Assumes the activity paints main_window with a ColorDrawable; any other background makes
        // the cast throw.
        return ((ColorDrawable) setup.findViewById(R.id.main_window).getBackground()).getColor();
    }

    @Test
    public void firstUseAsksForWifiPermissionAndStays() {
        // Built without App.openSetup, so no permission answer has been given yet.
        FirstTimeUseActivity setup = Robolectric.buildActivity(FirstTimeUseActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_WIFI_STATE,
                shadowOf(setup).getLastRequestedPermission().requestedPermissions[0]);
        // The request shows up as a started activity. Taking it off the queue leaves the null
        // check below to see only what setup itself starts.
        shadowOf(setup).getNextStartedActivity(); // the system's permission dialog

        setup.onRequestPermissionsResult(1, new String[] { Manifest.permission.ACCESS_WIFI_STATE },
                new int[] { PackageManager.PERMISSION_DENIED });

        // A refusal leaves the fields at their empty defaults.
        assertEquals("", ((EditText) setup.findViewById(R.id.editTextplayername)).getText().toString());
        assertEquals(0, ((SeekBar) setup.findViewById(R.id.colorSeekbar)).getProgress());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void doneSetupRestoresSettingsAndGoesOnToGamepad() {
        // commit writes synchronously, so the values are stored before the activity is created.
        // firstTimeUse false marks setup as done.
        prefs().edit().putString("username", "Ann").putInt("selectedColor", Color.parseColor("#5ba842"))
                .putBoolean("firstTimeUse", false).commit();

        FirstTimeUseActivity setup = App.openSetup();

        assertEquals("Ann", ((EditText) setup.findViewById(R.id.editTextplayername)).getText().toString());
        // The saved colour #5ba842 is turned back into its palette position, 3.
        assertEquals(3, ((SeekBar) setup.findViewById(R.id.colorSeekbar)).getProgress());
        assertEquals(Color.parseColor("#5ba842"), background(setup));
        // After the grant, completed setup goes on to the gamepad by itself, without Go being
        // pressed.
        assertEquals(GamePadActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void colorSeekbarPaintsWindowAndClampsAboveNine() {
        FirstTimeUseActivity setup = App.openSetup();
        SeekBar seekbar = setup.findViewById(R.id.colorSeekbar);

        // setProgress fires the change listener, so the window is painted at once with palette
        // colour 4, #f5bf49.
        seekbar.setProgress(4);
        assertEquals(Color.parseColor("#f5bf49"), background(setup));

        // Raising the maximum lets progress pass the end of the palette. Index 12 must still paint
        // a palette colour, #7f7fb0.
        seekbar.setMax(20);
        seekbar.setProgress(12);
        assertEquals(Color.parseColor("#7f7fb0"), background(setup));
    }

    @Test
    public void wifiButtonOpensSystemWifiPicker() {
        FirstTimeUseActivity setup = App.openSetup();
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its label, the setupWifi string, and the first match is taken.
        setup.findViewById(R.id.main_window).findViewsWithText(found, setup.getString(R.string.setupWifi),
                View.FIND_VIEWS_WITH_TEXT);

        assertTrue(found.get(0).performClick());

        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(setup).getNextStartedActivity().getAction());
    }

    @Test
    public void goSavesSettingsAndOpensGamepad() {
        FirstTimeUseActivity setup = App.openSetup();
        ((EditText) setup.findViewById(R.id.editTextplayername)).setText("Bo");
        ((SeekBar) setup.findViewById(R.id.colorSeekbar)).setProgress(2);

        assertTrue(setup.findViewById(R.id.button).performClick());

        assertEquals("Bo", prefs().getString("username", null));
        assertEquals(Color.parseColor("#4287f5"), prefs().getInt("selectedColor", 0));
        // firstTimeUse is now false, which is what lets the next launch go straight on to the
        // gamepad.
        assertEquals(false, prefs().getBoolean("firstTimeUse", true));
        Intent started = shadowOf(setup).getNextStartedActivity();
        assertEquals(GamePadActivity.class.getName(), started.getComponent().getClassName());
    }
}
