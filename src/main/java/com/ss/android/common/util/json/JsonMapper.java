package com.ss.android.common.util.json;

import org.json.JSONObject;

/**
 * Fills an object from JSON through {@link JsonUtils}.
 */
public class JsonMapper {
    public static void extractFields(JSONObject json, Object object) {
        JsonUtils.fillObject(json, object);
    }
}
