package com.ss.android;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONObject;

/**
 * Callbacks for a config section that is loaded from and saved to preferences, and can be updated
 * from JSON.
 */
public interface ConfigSyncListener {
    void onLoad();

    void onSave();

    void readFrom(SharedPreferences sp);

    void readFromJson(JSONObject obj);

    void reset();

    void setEnabled(boolean enable);

    boolean applyJson(JSONObject obj);

    void writeTo(Editor sp);
}
