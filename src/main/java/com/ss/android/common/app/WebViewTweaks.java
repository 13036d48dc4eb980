/*
 * Holds three integer switches as static volatile fields. Each one is written by its setter and
 * read by its getter, starts at 0 and is not interpreted here.
 */
package com.ss.android.common.app;

/**
 * The server's switches for web view workarounds (bug, device motion, drawing cache); 0 is off.
 */
public class WebViewTweaks {
    /**
     * Volatile, so a value written on one thread is seen by reads on any other.
     */
    private static volatile int sTweakWebviewBug;
    private static volatile int sTweakWebviewDevicemotion;
    private static volatile int sTweakWebviewDrawingCache;

    public static void setTweakWebviewBug(int value) {
        sTweakWebviewBug = value;
    }

    public static int getTweakWebviewBug() {
        return sTweakWebviewBug;
    }

    public static void setTweakWebviewDevicemotion(int value) {
        sTweakWebviewDevicemotion = value;
    }

    public static int getTweakWebviewDevicemotion() {
        return sTweakWebviewDevicemotion;
    }

    public static void setTweakWebviewDrawingCache(int value) {
        sTweakWebviewDrawingCache = value;
    }

    public static int getTweakWebviewDrawingCache() {
        return sTweakWebviewDrawingCache;
    }
}
