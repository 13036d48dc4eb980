package com.ss.android.article.common.helper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON text a feed cell keeps as a string (for example the author's auth_info).
 */
public final class CellExtraHelper {

    private CellExtraHelper() {
    }

    /** The parsed object, or null when the text is empty or not a JSON object. */
    public static JSONObject toJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
