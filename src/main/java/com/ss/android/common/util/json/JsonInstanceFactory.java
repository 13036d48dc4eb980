package com.ss.android.common.util.json;

import org.json.JSONObject;

/**
 * Creates the instance that {@link JsonUtils#parseObject} fills; null lets it use the no-arg constructor.
 */
public interface JsonInstanceFactory {
    Object newInstance(Class<?> clazz, JSONObject json);
}
