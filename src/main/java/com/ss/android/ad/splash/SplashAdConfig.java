/*
 * Copies the aid and app name out of a Builder when constructed, so later setter calls on that
 * Builder leave an existing config unchanged.
 */
package com.ss.android.ad.splash;

/**
 * Who asks for splash ads: the app's aid and name.
 */
public class SplashAdConfig {
    private final String aid;
    private final String appName;

    /**
     * Fields the builder never set stay null.
     */
    public SplashAdConfig(Builder builder) {
        this.aid = builder.aid;
        this.appName = builder.appName;
    }

    public static class Builder {
        private String aid;
        private String appName;

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }
    }
}
