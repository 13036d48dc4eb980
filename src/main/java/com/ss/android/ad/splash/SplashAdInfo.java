package com.ss.android.ad.splash;

/**
 * The splash ad that was shown and clicked, as the SDK hands it to the app's action listener.
 */
public interface SplashAdInfo {
    long getAdId();

    String getLogExtra();

    String getOpenUrl();

    String getTitle();

    int getOrientation();

    /** 1: open the url through the app's action router; 2: open it in the in-app browser. */
    int getActionType();
}
