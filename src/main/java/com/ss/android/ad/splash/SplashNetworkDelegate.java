package com.ss.android.ad.splash;

/**
 * The app's network for the splash ad SDK.
 */
public interface SplashNetworkDelegate {
    SplashAdResponse fetchSplashAd(String url);

    boolean downloadFile(String url, String filePath, int type);

    boolean isUrlReachable(String url);
}
