package com.ss.android.polaris.adapter;

import android.text.TextUtils;

import com.bytedance.polaris.depend.Polaris;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks a value of the app settings that Polaris last received: settings[key][index][subKey]
 * (index is used when settings[key] is an array, subKey when the item is an object).
 */
class ConfigMatcher {
    static boolean matches(String key, int index, String subKey, String expectValue) {
        JSONObject settings = Polaris.getSettings();
        if (settings == null || TextUtils.isEmpty(key)) {
            return false;
        }
        Object value = settings.opt(key);
        if (value instanceof JSONArray) {
            value = ((JSONArray) value).opt(index);
        }
        if (value instanceof JSONObject && !TextUtils.isEmpty(subKey)) {
            value = ((JSONObject) value).opt(subKey);
        }
        return value != null && TextUtils.equals(String.valueOf(value), expectValue);
    }
}
