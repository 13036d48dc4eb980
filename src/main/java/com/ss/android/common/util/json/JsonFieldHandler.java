package com.ss.android.common.util.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Implemented by a class that reads or writes some of its keys itself. A true result tells
 * {@link JsonUtils} that the key was handled and its default handling is skipped.
 */
public interface JsonFieldHandler {
    boolean parseField(String key, Field field, JSONObject json);

    boolean serializeField(String key, Field field, JSONObject json);
}
