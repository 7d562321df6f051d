// Small working replacement for the maker's preference helper (not served).
package com.u1city.androidframe.common.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** Values kept in the app's default shared preferences. */
public class PreferencesUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
