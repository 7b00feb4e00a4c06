package com.quamelin.quamelin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in one SharedPreferences file.
 */
public class QuamelinParameters {

    private final SharedPreferences preferences;

    public QuamelinParameters(Context context) {
        preferences = context.getSharedPreferences("quamelin", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * The value comes first, then its key.
     */
    public void setInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Empty text when nothing is stored under key.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * True once a language has been stored.
     */
    public boolean isSetLanguage() {
        return preferences.contains("language");
    }
}
