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

    // The names MediaAppData calls these under.

    /** Local settings loaded or updated. */
    default void onConfigUpdate() {
        onLoad();
    }

    /** The server has the settings: they are saved, and the sections read them again (as after onConfigUpdate). */
    default void onSettingsOk() {
        onSave();
        onLoad();
    }

    default void onLoadData(SharedPreferences sp) {
        readFrom(sp);
    }

    default void onSaveData(Editor editor) {
        writeTo(editor);
    }

    /** True when the app settings from the server changed this section. */
    default boolean onGetAppData(JSONObject obj) {
        return applyJson(obj);
    }

    default void onUserSettings(JSONObject obj) {
        readFromJson(obj);
    }

    default void onPutUserSettings(boolean all) {
        setEnabled(all);
    }
}
