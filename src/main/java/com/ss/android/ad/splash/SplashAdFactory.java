package com.ss.android.ad.splash;

import android.content.Context;

/**
 * Entry of the splash ad SDK: one controller, setting and UI config per process.
 */
public class SplashAdFactory {
    private static final SplashAdController sController = new SplashAdController();
    private static final SplashAdSetting sSetting = new SplashAdSetting();
    private static final SplashAdUiConfig sUiConfig = new SplashAdUiConfig();

    /** The stand-in controller needs nothing from the context. */
    public static void init(Context context) {
    }

    public static SplashAdController getController(Context context) {
        return sController;
    }

    public static SplashAdSetting getSetting(Context context) {
        return sSetting;
    }

    public static SplashAdUiConfig getUiConfig(Context context) {
        return sUiConfig;
    }
}
