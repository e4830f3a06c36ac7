/*
 * First screen: asks for the Wi-Fi state permission when created, and only after the permission
 * result arrives loads the saved settings into the name field and colour bar. If an earlier run
 * already finished this screen, it goes straight to the gamepad. Otherwise startGamepad, called
 * from a view, saves the name, colour and first-use flag and opens the gamepad.
 */
package com.pelnotix.socialpad;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

public class FirstTimeUseActivity extends AppCompatActivity {

    private EditText playerNameTextField;
    private ColorSelectorListener colorSelectorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_time_use);
        PermissionVerifier permissionVerifier = new PermissionVerifier();
        permissionVerifier.verify(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All setup runs here and not in onCreate, whatever the grant result is, so the fields
        // used by startGamepad stay null until a permission result comes back.
        SharedSettings.preload(this);
        playerNameTextField = this.findViewById(R.id.editTextplayername);
        playerNameTextField.setText(SharedSettings.username);
        colorSelectorListener = new ColorSelectorListener(this.findViewById(R.id.main_window));
        SeekBar seekbar = this.findViewById(R.id.colorSeekbar);
        // The bar position is set before the listener is attached, so this setProgress does not
        // reach onProgressChanged. A stored colour that is not in the palette puts the bar at 0.
        seekbar.setProgress(colorSelectorListener.updateStoredColor(SharedSettings.selectedColor));
        seekbar.setOnSeekBarChangeListener(colorSelectorListener);
        if(!SharedSettings.firstTimeUse) {
            this.startGamepad(null);
        }
    }

    public void openWifiSettings(View v) {
        startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
    }

    public void startGamepad(View v) {
        SharedSettings.username = playerNameTextField.getText().toString();
        SharedSettings.firstTimeUse = false;
        // Saves the colour value itself, not the bar position, so GamePadActivity can use it
        // directly as a background.
        SharedSettings.selectedColor = colorSelectorListener.getSelectedColor();
        SharedSettings.store(this);
        Intent intent = new Intent(this, GamePadActivity.class);
        startActivity(intent);
    }
}
