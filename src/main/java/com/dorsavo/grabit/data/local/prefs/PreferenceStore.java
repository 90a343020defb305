/*
 * Wraps a private SharedPreferences file named "GrabItMedia" with typed get and put calls. Each
 * put opens its own editor and applies it, so the in-memory value changes at once while the disk
 * write happens in the background.
 */
package com.dorsavo.grabit.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("GrabItMedia", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The parameter is the key; a missing key yields 0.
     */
    public int getInt(String value) {
        return preferences.getInt(value, 0);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

}
