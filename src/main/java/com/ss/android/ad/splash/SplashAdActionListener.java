package com.ss.android.ad.splash;

import android.view.View;

/**
 * The app's side of a shown splash ad: the ad was clicked, or it ended (time up or skipped).
 */
public interface SplashAdActionListener {
    void onSplashAdClick(View view, SplashAdInfo splashAd);

    void onSplashAdEnd(View view);
}
