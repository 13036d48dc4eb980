/*
 * Merges each settings answer into one JSON object kept as a string under "settings". For example,
 * stored {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}. Keys absent from the answer are
 * kept, and the lock on the instance keeps two merges from losing each other's keys.
 */
package com.ss.android.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The process-wide copy of the settings the server syncs (GlobalSettingHelper hands them in):
 * each key of an answer replaces the stored one, in the preferences "global_settings".
 */
public class SettingsManager {
    private static SettingsManager sInstance;
    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity; the
        // fallback covers a context that returns null for it.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("global_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingsManager(context);
        }
        return sInstance;
    }

    public synchronized void applySettings(JSONObject settings) {
        if (settings == null) {
            return;
        }
        JSONObject stored;
        try {
            // A missing or unparseable stored value starts the merge from an empty object.
            stored = new JSONObject(prefs.getString("settings", "{}"));
        } catch (Exception e) {
            stored = new JSONObject();
        }
        try {
            for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                String key = keys.next();
                stored.put(key, settings.opt(key));
            }
        } catch (Exception e) {
            // If any put fails, nothing is written, so no partial merge reaches the preferences.
            return;
        }
        prefs.edit().putString("settings", stored.toString()).apply();
    }
}
