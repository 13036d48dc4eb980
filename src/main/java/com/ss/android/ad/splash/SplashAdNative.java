package com.ss.android.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The splash ad to show now: its view (null when there is no ad to show) and the listener told of
 * its click and end.
 */
public interface SplashAdNative {
    SplashAdNative setActionListener(SplashAdActionListener listener);

    ViewGroup getSplashAdView(Context context);
}
