/*
 * One lazily created instance wraps a multi-process SharedPreferences file. init must run before
 * getInstance returns anything but null, which is why callers call init first. Typed getters read
 * keys with defaults, and setters write through apply. Server ids live under keys with the "ssid_"
 * prefix, and the free "provider" values use their keys unprefixed.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.setting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The push settings shared by the app's processes (preferences "push_multi_process_config"): the
 * push channel list, switches, the server ids and free values ("provider" entries).
 */
public class PushSetting {
    private static final String PREFS = "push_multi_process_config";
    private static final String KEY_SSIDS_PREFIX = "ssid_";
    /**
     * Volatile, so an instance created inside the synchronized init is seen by unsynchronized
     * getInstance callers.
     */
    private static volatile PushSetting instance;
    private final SharedPreferences prefs;

    private PushSetting(Context context) {
        // The application context is used so that the stored instance does not hold an activity.
        // MODE_MULTI_PROCESS makes Android reload the file when other processes change it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The first call with a non-null context creates the instance, and later calls change nothing;
     * a null context leaves the instance null.
     */
    public static synchronized void init(Context context) {
        if (instance == null && context != null) {
            instance = new PushSetting(context);
        }
    }

    /** Null until init ran. */
    public static PushSetting getInstance() {
        return instance;
    }

    public String getPushChannelsJsonArray() {
        // Empty text when no channel list has been stored.
        return prefs.getString("push_channels_json_array", "");
    }

    public void setPushChannelsJsonArray(String json) {
        // Storing the channel list also stamps the current time, which
        // getLastGetUpdateSenderTimeMil then returns; the two values are written in one edit.
        prefs.edit().putString("push_channels_json_array", json)
                .putLong("last_get_update_sender_time_mil", System.currentTimeMillis()).apply();
    }

    public long getLastGetUpdateSenderTimeMil() {
        return prefs.getLong("last_get_update_sender_time_mil", 0);
    }

    public int getUpdateSenderIntervalTimeSecond() {
        // Defaults to 3600 seconds when no interval is stored.
        return prefs.getInt("update_sender_interval_time_second", 3600);
    }

    public void setAllowSelfPushEnable(boolean enabled) {
        prefs.edit().putBoolean("allow_self_push_enable", enabled).apply();
    }

    public boolean isAllowOffAlive() {
        // Defaults to true when the key is absent.
        return prefs.getBoolean("allow_off_alive", true);
    }

    /** Stores each entry under its key (Long, Integer, Boolean as such, others as text). */
    public void saveMapToProvider(Map<String, ?> values) {
        // A null map writes nothing.
        if (values == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Each value is checked against the types in order, and the first match decides how it
            // is stored. For example, 5L is stored as a long and 5 as an int, while 1.5 (a Double)
            // falls through to text "1.5". Null values are skipped.
            if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        // apply writes asynchronously, so the values are visible in memory at once but reach disk
        // later.
        editor.apply();
    }

    public long getProviderLong(String key, long defaultValue) {
        try {
            // SharedPreferences throws ClassCastException when the key holds another type, for
            // example a value stored through putInt by saveMapToProvider. In that case the default
            // is returned instead.
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void saveSSIDs(Map<String, String> ssids) {
        if (ssids == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : ssids.entrySet()) {
            // Each id is stored under the prefixed key; for example "device_id" becomes
            // "ssid_device_id".
            editor.putString(KEY_SSIDS_PREFIX + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** Puts the stored server ids into map. */
    public void getSSIDs(Map<String, String> map) {
        // Iterates over a copy of getAll, so the preference map is not walked directly. For
        // example, "ssid_device_id" becomes "device_id" in map. Entries that are not text are
        // skipped, and keys already in map are overwritten.
        for (Map.Entry<String, ?> entry : new HashMap<String, Object>(prefs.getAll()).entrySet()) {
            if (entry.getKey().startsWith(KEY_SSIDS_PREFIX) && entry.getValue() instanceof String) {
                map.put(entry.getKey().substring(KEY_SSIDS_PREFIX.length()), (String) entry.getValue());
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
