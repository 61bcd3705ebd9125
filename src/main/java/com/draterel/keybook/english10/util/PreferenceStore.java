/*
 * Wraps the app's default SharedPreferences with typed getters and setters. Reads return 0 or
 * false when a key is missing. Writes first reject a null key, then save with apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.draterel.keybook.english10.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private SharedPreferences prefs;
    private String keyPrefix = "";

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        checkKey(key);
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        checkKey(key);
        prefs.edit().putBoolean(key, value).apply();
    }

    public void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }
}
