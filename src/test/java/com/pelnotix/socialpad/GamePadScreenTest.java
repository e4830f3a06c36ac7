/*
 * Checks the gamepad screen and the generated code around it without any game server. It covers
 * the background colour carried over from setup, the in-app update check, the settings image and
 * the view bindings. It also checks that R's ids still resolve to the resource names the screens
 * use. The update checks set the static AppUpdateManager flag before opening each gamepad, then
 * read back what the gamepad asked it to start.
 */
package com.pelnotix.socialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.pelnotix.socialpad.databinding.ActivityFirstTimeUseBinding;
import com.pelnotix.socialpad.databinding.ActivityGamepadBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePadScreenTest {

    /**
     * AppUpdateManager keeps its state in static fields, so resetting it here stops an available
     * update from carrying into tests that run later in the same process.
     */
    @After
    public void noUpdate() {
        AppUpdateManager.setUpdateAvailable(false);
    }

    @Test
    public void gamepadOpensInSavedColorAndUpdatesOnlyWhenStoreHasOne() {
        // Besides the flag, this clears the recorded flow to -1. The -1 check below therefore sees
        // only what this gamepad asked for.
        AppUpdateManager.setUpdateAvailable(false);
        // Palette index 6 is the colour that must come back as the window background, #c22f2f.
        GamePadActivity gamepad = App.openGamepad("Ann", 6).get();
        assertEquals(Color.parseColor("#c22f2f"),
                ((ColorDrawable) gamepad.findViewById(R.id.main_window).getBackground()).getColor());
        assertEquals(-1, AppUpdateManager.startedRequestCode());

        AppUpdateManager.setUpdateAvailable(true);
        // setUpdateAvailable(true) has just reset the recorded type and code, so FLEXIBLE can only
        // come from this second gamepad's check.
        App.openGamepad("Ann", 6);
        assertEquals(AppUpdateType.FLEXIBLE, AppUpdateManager.startedUpdateType());
        // FragmentActivity takes only request codes that fit in 16 bits.
        assertEquals(0, AppUpdateManager.startedRequestCode() & ~0xffff);
    }

    @Test
    public void settingsImageLeavesGamepad() {
        GamePadActivity gamepad = App.openGamepad("Ann", 0).get();

        // A true result shows the settings image has a click listener, and isFinishing shows that
        // listener called finish.
        assertTrue(gamepad.findViewById(R.id.settings).performClick());

        assertTrue(gamepad.isFinishing());
    }

    @Test
    public void bindingsBindLayoutsAndNameAMissingView() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SocialPad));
        ActivityFirstTimeUseBinding setup = ActivityFirstTimeUseBinding.inflate(inflater);
        // The root of activity_first_time_use is main_window itself, so the binding exposes the
        // very same object under both names.
        assertSame(setup.getRoot(), setup.mainWindow);
        assertEquals(R.id.colorSeekbar, setup.colorSeekbar.getId());
        ActivityGamepadBinding gamepad = ActivityGamepadBinding.inflate(inflater);
        assertEquals(R.id.settings, gamepad.settings.getId());

        // removeView on the root only removes direct children. If buttona ever sits deeper,
        // nothing is removed, bind succeeds and the test fails.
        View root = inflater.inflate(R.layout.activity_gamepad, null);
        ((ViewGroup) root).removeView(root.findViewById(R.id.buttona));
        try {
            // The generated bind looks up each required id and throws NullPointerException naming
            // the first one it cannot find.
            ActivityGamepadBinding.bind(root);
            throw new AssertionError("bound a layout without buttona");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.pelnotix.socialpad:id/buttona", e.getMessage());
        }
    }

    @Test
    public void committedIdsNameTheResourcesTheJobsUse() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Each entry is resource type and name. Style names keep their dots here, while the
        // matching R field uses underscores.
        String[] names = { "layout/activity_first_time_use", "layout/activity_gamepad", "style/Theme.SocialPad",
                "string/setupWifi", "string/go", "id/main_window", "id/editTextplayername", "id/colorSeekbar",
                "id/button", "id/buttonup", "id/buttondown", "id/buttonleft", "id/buttonright", "id/buttona",
                "id/buttonb", "id/lolbutton", "id/angerbutton", "id/crybutton", "id/lovebutton", "id/imageView",
                "id/imageView2", "id/settings", "drawable/ic_baseline_wifi_24", "drawable/ic_baseline_check_24",
                "drawable/ic_baseline_hourglass_top_24" };
        for (String name : names) {
            String[] typeAndName = name.split("/");
            // Reaches R's nested class for the type, e.g. R$style, and the field Theme_SocialPad
            // for "Theme.SocialPad".
            int id = Class.forName(R.class.getName() + "$" + typeAndName[0])
                    .getField(typeAndName[1].replace('.', '_')).getInt(null);
            // getResourceName gives package:type/name, so this fails if an id in R no longer
            // points at the resource of that name.
            assertEquals("com.pelnotix.socialpad:" + name, resources.getResourceName(id));
        }
    }
}
