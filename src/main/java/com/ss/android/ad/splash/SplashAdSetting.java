package com.ss.android.ad.splash;

/**
 * The splash ad SDK's settings object, handed out by SplashAdFactory.getSetting.
 */
public class SplashAdSetting {
    /** Reread after the app's settings changed; the stand-in controller keeps no ad settings. */
    public void refresh() {
    }

    /** The app went to the background; the stand-in keeps no ad state to save. */
    public void onEnterBackground() {
    }
}
