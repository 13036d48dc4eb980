package com.ss.android.downloadlib.util;

/**
 * The monitor's name for {@link Logger}.
 */
public class LogUtils {
    public static void log(String tag, String message) {
        Logger.debug(tag, message);
    }
}
