package com.bytedance.article.common.setting;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * A settings class whose {@link SettingKey} fields are kept in preferences and updated from the
 * settings JSON the server sends. Its generated "$$Impl" subclass does the copying.
 */
public interface ISettings {
    /**
     * Takes the values of the keys present in settings; true when any value changed.
     */
    boolean tryUpdateAppSetting(JSONObject settings);

    void loadData(SharedPreferences sp);

    void saveData(SharedPreferences.Editor editor);
}
