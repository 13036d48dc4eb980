/*
 * Wraps one private SharedPreferences file, named by the caller, with typed getters and putters.
 * Each put starts its own edit and applies it, so the value is in memory at once and written to
 * disk in the background.
 */
package com.ss.android.lockscreen.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file of the lock screen; each put is applied at once.
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    public SharedPrefs(Context context, String name) {
        // Instances built with the same name share one file; MODE_PRIVATE limits it to this app.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        // A null default counts as false, so getBoolean(k, null) on a missing key returns false
        // instead of failing to unbox.
        return prefs.getBoolean(key, defaultValue != null && defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
