/*
 * Keeps three flags in static volatile fields that update writes together and the getters read
 * back; before the first update, every getter returns false, the default of a boolean field.
 */
package com.ss.android.common.app;

/**
 * The latest state of the settings that the detail pages depend on.
 */
public class AppSettingsHelper {
    private static volatile boolean sPushEnabled;
    private static volatile boolean sLocalCacheEnabled;
    private static volatile boolean sDetailPreload;

    /**
     * Writes the three flags one after another without a lock, so a reader on another thread may
     * see some new and some old values while this runs; each single read still sees the latest
     * write to that field.
     */
    public static void update(boolean pushEnabled, boolean localCacheEnabled, boolean detailPreload) {
        sPushEnabled = pushEnabled;
        sLocalCacheEnabled = localCacheEnabled;
        sDetailPreload = detailPreload;
    }

    public static boolean isPushEnabled() {
        return sPushEnabled;
    }

    public static boolean isLocalCacheEnabled() {
        return sLocalCacheEnabled;
    }

    public static boolean isDetailPreload() {
        return sDetailPreload;
    }
}
