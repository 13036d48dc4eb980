package com.ss.android.common.util.json;

import org.json.JSONObject;

/**
 * Called by {@link JsonUtils} after it has filled the annotated fields of an object.
 */
public interface JsonParseListener {
    void onJsonParsed(JSONObject json);
}
