package com.pelnotix.socialpad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Keeps the first-use flag, player name and chosen colour in static fields shared by both
 * activities. preload overwrites these fields from a private SharedPreferences file named
 * gamePadSettings, and store writes them back. Until preload runs, the field initialisers apply.
 */
public class SharedSettings {

    public static boolean firstTimeUse = true;
    public static String username = "";
    public static int selectedColor = 0;
    private static final String SETTINGS_IDENTIFIER = "gamePadSettings";

    public static void preload(Activity activity) {
        Context context = activity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS_IDENTIFIER, Context.MODE_PRIVATE);
        firstTimeUse = prefs.getBoolean("firstTimeUse", true);
        username = prefs.getString("username", "");
        // When no colour is saved, the value is #cccccc, which is not in the colour palette, so
        // the seek bar starts at position 0.
        selectedColor = prefs.getInt("selectedColor", Color.parseColor("#cccccc"));
    }

    public static void store(Activity activity) {
        Context context = activity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS_IDENTIFIER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstTimeUse", firstTimeUse);
        editor.putString("username", username);
        editor.putInt("selectedColor", selectedColor);
        // apply writes to disk asynchronously. The in-memory preferences are updated at once.
        editor.apply();
    }

}
