package com.ss.android.ad.splash;

/**
 * Told when the splash image (or GIF) finished showing.
 */
public interface SplashImageCallback {
    void onFinish();
}
