package com.ss.android.ad.splash;

/**
 * The splash ad SDK's settings object, handed out by SplashAdFactory.getSetting.
 */
public class SplashAdSetting {
}
