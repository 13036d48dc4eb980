package com.bytedance.article.dexparty.api;

import java.lang.reflect.Type;

/**
 * Converts objects to and from JSON strings.
 */
public interface JsonConverter {
    <T> T fromJson(String json, Class<T> clazz);
    String toJson(Object src);
    <T> String toJson(Object src, Type typeOfSrc);
}
