/*
 * Keeps one process-wide, read-only snapshot of the app's common request parameters:
 * setCommonParams swaps in a new snapshot and getCommonParams hands out the current one.
 */
package com.bytedance.ttnet.utils;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's common request parameters as last handed to the network layer.
 */
public class CommonParamsUtils {
    /**
     * Volatile, so a reader on any thread sees a whole snapshot; it starts empty and is never
     * null, because a null argument leaves the previous map in place.
     */
    private static volatile Map<String, String> commonParams = Collections.emptyMap();

    private CommonParamsUtils() {
    }

    public static void setCommonParams(Context context, Map<String, String> params) {
        if (params != null) {
            commonParams = Collections.unmodifiableMap(new HashMap<String, String>(params));
        }
    }

    public static Map<String, String> getCommonParams() {
        return commonParams;
    }
}
