package com.synozo.teleads.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's profile and settings, kept as strings. connectDB opens the store and
 * closeDB releases it; a key never written reads as "".
 */
public class SharedPreferenceManager {

    private static final String PREFS = "TeleadsPreferences";
    private final Context context;
    private SharedPreferences sharedPreferences;

    public SharedPreferenceManager(Context context) {
        this.context = context;
    }

    public void connectDB() {
        sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void closeDB() {
        sharedPreferences = null;
    }

    public void clear() {
        sharedPreferences.edit().clear().commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }
}
