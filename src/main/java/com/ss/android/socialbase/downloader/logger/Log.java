/*
 * Debug logging that prints only when the Downloader tag is loggable at DEBUG, whatever tag each
 * message uses.
 */
package com.ss.android.socialbase.downloader.logger;

/**
 * Debug log of the downloader.
 */
public class Log {
    public static boolean isDebug() {
        return android.util.Log.isLoggable("Downloader", android.util.Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        if (isDebug()) {
            android.util.Log.d(tag, message);
        }
    }
}
