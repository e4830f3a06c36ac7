/*
 * Controller screen. Six buttons each keep a pressed or released flag in a shared eight-slot
 * array, and the whole array goes to Networking whenever one flag changes. Four emoticon buttons
 * send codes 1 to 4 when pressed. Scale animations and vibration give feedback on presses. A new
 * Networking is built on every resume with an id taken from the Android ID, and it is stopped on
 * pause for the listed states. A flexible Play update check runs once at creation.
 */
package com.pelnotix.socialpad;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.pelnotix.socialpad.buttoneffects.Animations;
import com.pelnotix.socialpad.buttoneffects.PhoneVibrator;
import com.pelnotix.socialpad.networking.NetworkState;
import com.pelnotix.socialpad.networking.Networking;

import java.math.BigInteger;

public class GamePadActivity extends AppCompatActivity {

    /**
     * Slots 0 to 5 are up, down, left, right, A and B. Slots 6 and 7 are never set here, but they
     * are sent with every update.
     */
    private final boolean[] buttonStates = new boolean[] { false, false, false, false, false, false, false, false };
    private Networking networking;
    private PhoneVibrator vibrator;
    private Animations animations;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed with the flexible update flow.
     */
    private static final int MY_REQUEST_CODE = 1235;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamepad);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        vibrator = new PhoneVibrator((Vibrator)getSystemService(Context.VIBRATOR_SERVICE));
        animations = new Animations();
        // selectedColor holds a colour value stored by FirstTimeUseActivity, not a palette index.
        this.findViewById(R.id.main_window).setBackgroundColor(SharedSettings.selectedColor);

        findViewById(R.id.buttonleft).setOnTouchListener(this::push_left);
        findViewById(R.id.buttonright).setOnTouchListener(this::push_right);
        findViewById(R.id.buttonup).setOnTouchListener(this::push_up);
        findViewById(R.id.buttondown).setOnTouchListener(this::push_down);
        findViewById(R.id.buttona).setOnTouchListener(this::push_A);
        findViewById(R.id.buttonb).setOnTouchListener(this::push_B);
        findViewById(R.id.lolbutton).setOnTouchListener(this::push_lol);
        findViewById(R.id.angerbutton).setOnTouchListener(this::push_anger);
        findViewById(R.id.crybutton).setOnTouchListener(this::push_cry);
        findViewById(R.id.lovebutton).setOnTouchListener(this::push_love);

        checkForUpdate();

    }

    @Override
    public void onPause() {
        super.onPause();
        // networking is assigned in onResume, which runs before any onPause, so it is set here.
        NetworkState networkState = networking.getNetworkState();
        // The game is stopped unless it has already ended; onResume starts a new one.
        if ( networkState.equals(NetworkState.NOT_CONNECTED)
                || networkState.equals(NetworkState.CONNECTED) || networkState.equals(NetworkState.GAME_READY)) {
            networking.stopGame();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android ID is parsed as hexadecimal, and intValue keeps only the low 32 bits. For
        // example, hex 100000005 becomes 5.
        BigInteger deviceID = new BigInteger(androidId, 16);
        // Each resume replaces the previous Networking instance.
        networking = new Networking(this, deviceID.intValue());
    }

    public boolean push_up (View view, MotionEvent event) {

        // DOWN and MOVE count as pressed, while UP, CANCEL and every other action count as
        // released. Checking for a change means a DOWN, MOVE, MOVE, UP sequence sends only two
        // updates.
        boolean turnButtonOn = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if( buttonStates[0] != turnButtonOn) {
            this.buttonStates[0] = turnButtonOn;
            handleButtonEffects(view, turnButtonOn);
            // The whole array is sent, not only the changed slot.
            networking.updateButtonState(buttonStates);
        }
        return true;
    }

    public boolean push_down (View view, MotionEvent event) {

        // Same handling as push_up, for slot 1.
        boolean turnButtonOn = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if( buttonStates[1] != turnButtonOn) {
            this.buttonStates[1] = turnButtonOn;
            handleButtonEffects(view, turnButtonOn);
            networking.updateButtonState(buttonStates);
        }
        return true;
    }

    public boolean push_left (View view, MotionEvent event) {

        // Same handling as push_up, for slot 2.
        boolean turnButtonOn = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if( buttonStates[2] != turnButtonOn) {
            this.buttonStates[2] = turnButtonOn;
            handleButtonEffects(view, turnButtonOn);
            networking.updateButtonState(buttonStates);
        }
        return true;
    }

    public boolean push_right (View view, MotionEvent event) {

        // Same handling as push_up, for slot 3.
        boolean turnButtonOn = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if( buttonStates[3] != turnButtonOn) {
            this.buttonStates[3] = turnButtonOn;
            handleButtonEffects(view, turnButtonOn);
            networking.updateButtonState(buttonStates);
        }
        return true;
    }


    public boolean push_A (View view, MotionEvent event) {

        // Same handling as push_up, for slot 4.
        boolean turnButtonOn = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if( buttonStates[4] != turnButtonOn) {
            this.buttonStates[4] = turnButtonOn;
            handleButtonEffects(view, turnButtonOn);
            networking.updateButtonState(buttonStates);
        }
        return true;
    }

    public boolean push_B (View view, MotionEvent event) {

        // Same handling as push_up, for slot 5.
        boolean turnButtonOn = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if( buttonStates[5] != turnButtonOn) {
            this.buttonStates[5] = turnButtonOn;
            handleButtonEffects(view, turnButtonOn);
            networking.updateButtonState(buttonStates);
        }
        return true;
    }

    public boolean push_lol (View view, MotionEvent event) {
        // Emoticons are not tracked in buttonStates. Each DOWN sends the code once (1 here, 2
        // anger, 3 cry, 4 love), and MOVE events are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            animations.playScaleAnimation(view, 1.0f, 1.2f);
            networking.updateEmoticon(1);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            animations.playScaleAnimation(view, 1.2f, 1.0f);
        }
        return true;
    }

    public boolean push_anger (View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            animations.playScaleAnimation(view, 1.0f, 1.2f);
            networking.updateEmoticon(2);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            animations.playScaleAnimation(view, 1.2f, 1.0f);
        }
        return true;
    }

    public boolean push_cry (View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            animations.playScaleAnimation(view, 1.0f, 1.2f);
            networking.updateEmoticon(3);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            animations.playScaleAnimation(view, 1.2f, 1.0f);
        }
        return true;
    }

    public boolean push_love (View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            animations.playScaleAnimation(view, 1.0f, 1.2f);
            networking.updateEmoticon(4);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            animations.playScaleAnimation(view, 1.2f, 1.0f);
        }
        return true;
    }

    /**
     * A press enlarges the view to 1.2× and vibrates for 60 ms. A release scales it back to 1.0×.
     */
    private void handleButtonEffects(View view, boolean turnButtonOn) {
        if (turnButtonOn) {
            animations.playScaleAnimation(view, 1.0f, 1.2f);
            vibrator.vibrate(60);
        } else {
            animations.playScaleAnimation(view, 1.2f, 1.0f);
        }
    }

    /**
     * Shows the Wi-Fi icon in imageView.
     */
    public void changeIconConnected () {
        ImageView image = this.findViewById(R.id.imageView);
        image.setImageResource(R.drawable.ic_baseline_wifi_24);
    }

    public void changeIconEnter () {
        // imageView2 is made fully opaque so the check icon shows.
        ImageView image = this.findViewById(R.id.imageView2);
        image.setAlpha(1f);
        image.setImageResource(R.drawable.ic_baseline_check_24);
    }

    public void changeIconDenied () {
        // imageView2 is made fully opaque so the hourglass icon shows.
        ImageView image = this.findViewById(R.id.imageView2);
        image.setAlpha(1f);
        image.setImageResource(R.drawable.ic_baseline_hourglass_top_24);
    }

    /**
     * Go to settings screen.
     */
    public void openSettings(View v) {
        // The default back handling finishes this activity, returning to the screen that started
        // it. The press effect then still plays on v, scaling it up and vibrating.
        super.onBackPressed();
        handleButtonEffects(v, true);
    }

    public void checkForUpdate() {
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Starts a flexible update flow when an update is available.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Only UPDATE_AVAILABLE starts the flow. A SendIntentException is printed and the app
            // carries on without updating.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.FLEXIBLE, this, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
