package com.ss.android.ad.splash;

import org.json.JSONObject;

/**
 * The answer of the splash ad server, as the app's network delegate returns it.
 */
public class SplashAdResponse {
    private final boolean success;
    private final JSONObject data;

    public SplashAdResponse(Builder builder) {
        this.success = builder.success;
        this.data = builder.data;
    }

    public static class Builder {
        private boolean success;
        private JSONObject data;

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setData(JSONObject data) {
            this.data = data;
            return this;
        }
    }
}
