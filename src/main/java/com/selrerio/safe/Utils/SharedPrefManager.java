/*
 * One process-wide instance fronting the "user" preferences file. Every getInstance call rebinds
 * it and returns that same object, and the static readers use whichever binding came last.
 */
package com.selrerio.safe.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's saved login; getId and getNo read it for the tasks once a screen has called getInstance. */
public class SharedPrefManager {
    private static final SharedPrefManager instance = new SharedPrefManager();
    private SharedPreferences preferences;

    public static SharedPrefManager getInstance(Context context) {
        // Every context of the app gets the same file, so rebinding to a newer context keeps the
        // data.
        instance.preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return instance;
    }

    public void putStringExtra(String key, String value) {
        // apply writes to disk later, but the new value reads back at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getStringExtra(String key) {
        // A missing key reads as "", never null.
        return preferences.getString(key, "");
    }

    public void putBooleanExtra(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanExtra(String key) {
        return preferences.getBoolean(key, false);
    }

    public void removeAllPreferences() {
        // Clears only the "user" file, so LocaleHelper's language survives.
        preferences.edit().clear().apply();
    }

    public static String getId(String coin) {
        return instance.getStringExtra("USER_ID");
    }

    public static String getNo(String coin) {
        return instance.getStringExtra("USER_UNIQUE_ID");
    }
}
