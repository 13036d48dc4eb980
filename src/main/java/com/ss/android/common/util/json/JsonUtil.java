package com.ss.android.common.util.json;

/**
 * Second name of {@link JsonUtils}, used by the application setup.
 */
public class JsonUtil extends JsonUtils {
}
