package com.ss.android.ad.splash;

import org.json.JSONObject;

/**
 * Takes the splash ad's events (category, label, ad id, extra value, extra JSON).
 */
public interface SplashAdEventListener {
    void reportAdEvent(String category, String label, long adId, long extValue, JSONObject extJson);
}
