/*
 * Wraps a single private SharedPreferences file behind a lazily created, process-wide instance.
 * Many alias methods forward to the same few typed readers and writers. The colour getters fall
 * back from button colour to theme colour to a built-in default.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: one SharedPreferences file, read and written under the key names of
 * {@link AppConfig#utils}. A missing string reads as "", a missing number as 0.
 */
public class SharedprefStorage {

    private static final String FILE_NAME = "scm_preferences";
    private static final String DEFAULT_COLOR = "#1B75BB";

    /**
     * Created on the first getInstance call and kept for the life of the process; every alias
     * accessor returns this one object.
     */
    private static SharedprefStorage instance;
    private final SharedPreferences preferences;

    private SharedprefStorage(Context context) {
        // Because it takes the application context, the instance keeps no reference to whichever
        // activity first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at once cannot each build an instance.
     */
    public static synchronized SharedprefStorage getInstance(Context context) {
        if (instance == null) {
            instance = new SharedprefStorage(context);
        }
        return instance;
    }

    public static SharedprefStorage getSharedPref(Context context) {
        return getInstance(context);
    }

    public static SharedprefStorage from(Context context) {
        return getInstance(context);
    }

    // ---- strings ----
    public String getString(String key) {
        // An absent key reads as "" and never null, which the colour getters rely on when they
        // test isEmpty.
        return preferences.getString(key, "");
    }

    public String getPreference(String key) { return getString(key); }

    public String getValue(String key) { return getString(key); }

    public String getPreferenceValue(String key) { return getString(key); }

    public String getStringPreference(String key) { return getString(key); }

    public String loadPreference(String key) { return getString(key); }

    public String loadPreferences(String key) { return getString(key); }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read that follows sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void savePreference(String key, String value) { putString(key, value); }

    public void saveValue(String key, String value) { putString(key, value); }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void removePreference(String key) { remove(key); }

    // ---- booleans ----
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /** A flag that was never written reads as true (e.g. "first time"). */
    public boolean getBooleanPreference(String key) { return getBoolean(key); }

    public boolean getFlag(String key) {
        // Unlike getBoolean, an absent key reads as true here.
        return preferences.getBoolean(key, true);
    }

    public boolean isSettingEnabled(String key) { return getBoolean(key); }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) { putBoolean(key, value); }

    // ---- numbers ----
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInteger(String key) { return getInt(key); }

    public void saveInt(String key, int value) { putInt(key, value); }

    /**
     * The only way to tell a stored 0, "" or false from a missing key, since the getters return
     * those values as defaults.
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    // ---- theme colours (hex strings the server sends; a default until it has) ----
    public String getThemeColor() {
        String color = getString(AppConfig.utils.getThemeColorKey());
        // With nothing stored, the theme colour is the built-in DEFAULT_COLOR.
        return color.isEmpty() ? DEFAULT_COLOR : color;
    }

    public String loadThemeColor() { return getThemeColor(); }

    public String getColorHex() { return getThemeColor(); }

    public String getPrimaryColor() { return getThemeColor(); }

    public String getStrokeColor() { return getThemeColor(); }

    public String getButtonColor() {
        String color = getString(AppConfig.utils.getButtonColorKey());
        // Chain of fallbacks: the stored button colour, else the theme colour, else DEFAULT_COLOR.
        return color.isEmpty() ? getThemeColor() : color;
    }
}
