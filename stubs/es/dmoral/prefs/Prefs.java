package es.dmoral.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Prefs library (es.dmoral.prefs): typed reads and writes over the app's
 * SharedPreferences. A missing string reads as "" and a missing long as 0.
 */
public class Prefs {
    private static final String PREFS_NAME = "prefs";
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public String read(String key) {
        return preferences.getString(key, "");
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long readLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void writeLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
