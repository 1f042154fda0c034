/*
 * Stores a chosen language code and builds contexts whose resources use it; activities apply it in
 * attachBaseContext, as MainActivity does.
 */
package com.selrerio.safe.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/** Keeps the language chosen on the login screen; it outlives a log out. */
public class LocaleHelper {
    private static final String LANGUAGE = "LANGUAGE";

    /** The stored language, or the device's when none was chosen. */
    public static Locale getLocale(Context context) {
        // The locale carries only the language, which is all that callers read from it.
        return new Locale(preferences(context).getString(LANGUAGE, Locale.getDefault().getLanguage()));
    }

    /** A context in the language, in the device's region. */
    public static Context updateBaseContextLocale(Context context, String language) {
        // Copied so that the context's own configuration stays unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Keeps the device region: language "ko" on a device set to "US" gives ko_US.
        configuration.setLocale(new Locale(language, configuration.locale.getCountry()));
        return context.createConfigurationContext(configuration);
    }

    public static void setLanguage(Context context, String language) {
        preferences(context).edit().putString(LANGUAGE, language).apply();
    }

    private static SharedPreferences preferences(Context context) {
        // A file of its own, so clearing SharedPrefManager's "user" file leaves the language in
        // place.
        return context.getSharedPreferences("locale", Context.MODE_PRIVATE);
    }
}
