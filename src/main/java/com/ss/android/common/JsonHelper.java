package com.ss.android.common;

/**
 * Second name of the JSON result helpers of {@link JsonUtils}.
 */
public abstract class JsonHelper extends JsonUtils {
}
