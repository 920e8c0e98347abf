/*
 * Stores app settings as key-value pairs in the private "settings" SharedPreferences; every setter
 * writes one key with apply, which commits asynchronously, and each call fetches the preferences
 * anew.
 */
package com.velvanex.lkshs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings. */
public final class SettingManager {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void setAppRunning(Context context, boolean running) {
        preferences(context).edit().putBoolean("app_running", running).apply();
    }

    public static void setRated(Context context, boolean rated) {
        preferences(context).edit().putBoolean("rated", rated).apply();
    }

    /** Minutes until playback stops; 0 is off. */
    public static void setSleepTime(Context context, int minutes) {
        preferences(context).edit().putInt("sleep_time", minutes).apply();
    }

    public static int getSleepTime(Context context) {
        // Returns 0, meaning off, while no sleep time has been stored.
        return preferences(context).getInt("sleep_time", 0);
    }
}
