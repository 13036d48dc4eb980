// Stand-in for the splash ad SDK's controller (an ad service, not rebuilt): it keeps what the app
// configures, and its SplashAdNative never has an ad to show, so the splash screen goes straight on
// to the main screen. README names it.
package com.ss.android.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAdController implements SplashAdNative {
    private SplashAdEventListener eventListener;
    private SplashResourceLoader imageLoader;
    private SplashNetworkDelegate network;
    private SplashAdConfig config;
    private SplashAdActionListener actionListener;
    private boolean enabled;
    private boolean testMode;
    private long cacheDuration;
    private int logLevel;

    public SplashAdController setEventListener(SplashAdEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public SplashAdController setImageLoader(SplashResourceLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public SplashAdController setNetwork(SplashNetworkDelegate network) {
        this.network = network;
        return this;
    }

    public SplashAdController setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SplashAdController setConfig(SplashAdConfig config) {
        this.config = config;
        return this;
    }

    public SplashAdController setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
        return this;
    }

    public SplashAdController setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public SplashAdController setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    /** Whether a splash ad is due when the app comes back to the front: the stand-in never has one. */
    public boolean shouldShowSplash() {
        return false;
    }

    /** A server command deleted the splash ad of this id: the stand-in holds no ad to drop. */
    public void onAdDeleted(long adId) {
    }

    public SplashAdNative getSplashAdNative() {
        return this;
    }

    @Override
    public SplashAdNative setActionListener(SplashAdActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    /** No splash ad is ever ready: the caller goes on without one. */
    @Override
    public ViewGroup getSplashAdView(Context context) {
        return null;
    }
}
