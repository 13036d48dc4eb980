package com.ss.android.ad.splash;

/**
 * How the splash ad looks in this app: the logo under the ad and the theme of its screen.
 */
public class SplashAdUiConfig {
    private int logoResId;
    private int themeResId;

    public SplashAdUiConfig setLogoResId(int logoResId) {
        this.logoResId = logoResId;
        return this;
    }

    public SplashAdUiConfig setThemeResId(int themeResId) {
        this.themeResId = themeResId;
        return this;
    }
}
