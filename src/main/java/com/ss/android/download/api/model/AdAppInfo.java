/*
 * Builds an AppInfo for the host app through chained setters.
 */
package com.ss.android.download.api.model;

public class AdAppInfo extends AppInfo {
    public static class Builder {
        /**
         * Each Builder fills one AdAppInfo in place, and build returns that same object. Setters
         * called after build still change it, and a second build returns the same instance.
         */
        private final AdAppInfo info = new AdAppInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            info.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            info.channel = channel;
            return this;
        }

        public Builder setVersionName(String versionName) {
            info.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            info.versionCode = versionCode;
            return this;
        }

        public AdAppInfo build() {
            return info;
        }
    }
}
