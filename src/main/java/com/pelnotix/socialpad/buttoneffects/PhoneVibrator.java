/*
 * Gives a caller-supplied Vibrator one buzz of a chosen length at default strength, picking the
 * call that the device's Android version offers.
 */
package com.pelnotix.socialpad.buttoneffects;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class PhoneVibrator
{
    private final Vibrator vibrator;

    public PhoneVibrator(Vibrator vibrator)
    {
        this.vibrator = vibrator;
    }

    /**
     * Vibrates the phone once
     * @param milliseconds - how long it vibrates
     */
    public void vibrate(long milliseconds)
    {
        // Android 8.0 (API 26) added VibrationEffect, and older releases only have the length-only
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
