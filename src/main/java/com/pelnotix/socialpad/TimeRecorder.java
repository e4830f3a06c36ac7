/*
 * Logs the milliseconds elapsed since the last startMeasuring call under the DEBUG tag. There is
 * one static start time, so overlapping measurements overwrite each other.
 */
package com.pelnotix.socialpad;

import android.util.Log;

public class TimeRecorder {

    private static long startTime;

    public static void startMeasuring(String location) {
        startTime = System.currentTimeMillis();
        Log.i("DEBUG", ">>>> UPDATE at " + location + " [ 0 ]");
    }

    public static void pinpointTime(String location) {
        // Before any startMeasuring call, startTime is 0, so this logs the full epoch time in
        // milliseconds.
        long estimatedTime = System.currentTimeMillis() - startTime;
        Log.i("DEBUG", ">>>> UPDATE at " + location + " [ " + estimatedTime + " ]");
    }

}
