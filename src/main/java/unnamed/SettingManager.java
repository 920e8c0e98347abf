package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings. */
public final class SettingManager {
    private static final String KEY_APP_RUNNING = "app_running";
    private static final String KEY_RATED = "rated";
    private static final String KEY_SLEEP_TIME = "sleep_time";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void setAppRunning(Context context, boolean running) {
        preferences(context).edit().putBoolean(KEY_APP_RUNNING, running).apply();
    }

    public static void setRated(Context context, boolean rated) {
        preferences(context).edit().putBoolean(KEY_RATED, rated).apply();
    }

    /** Minutes until playback stops; 0 means the sleep timer is off. */
    public static void setSleepTime(Context context, int minutes) {
        preferences(context).edit().putInt(KEY_SLEEP_TIME, minutes).apply();
    }

    public static int getSleepTime(Context context) {
        return preferences(context).getInt(KEY_SLEEP_TIME, 0);
    }
}
