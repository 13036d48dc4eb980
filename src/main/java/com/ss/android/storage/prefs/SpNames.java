package com.ss.android.storage.prefs;

/**
 * Names of the app's preference files.
 */
public class SpNames {
    /** The file that keeps the app-track data read from the apk. */
    public static String getAppTrackSpName() {
        return "app_track";
    }
}
