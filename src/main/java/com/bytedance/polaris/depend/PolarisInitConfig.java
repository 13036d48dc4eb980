/*
 * Collects the host app's context, its PolarisConfig, PolarisDepend and ShareDepend, and an
 * optional PolarisEnv through a chained Builder. build() copies the builder's fields into an
 * immutable config. The constructor is package-private, so outside code goes through the Builder.
 */
package com.bytedance.polaris.depend;

import android.content.Context;

/**
 * What the app hands to Polaris.init: its context, config, depend, share depend and environment.
 */
public class PolarisInitConfig {
    final Context context;
    final PolarisConfig polarisConfig;
    final PolarisDepend polarisDepend;
    final ShareDepend shareDepend;
    final PolarisEnv env;

    PolarisInitConfig(Builder builder) {
        this.context = builder.context;
        this.polarisConfig = builder.polarisConfig;
        this.polarisDepend = builder.polarisDepend;
        this.shareDepend = builder.shareDepend;
        // With no environment set, the config falls back to PolarisEnv.DEFAULT, so env is never
        // null after build().
        this.env = builder.env != null ? builder.env : PolarisEnv.DEFAULT;
    }

    public static class Builder {
        Context context;
        PolarisConfig polarisConfig;
        PolarisDepend polarisDepend;
        ShareDepend shareDepend;
        PolarisEnv env;

        public Builder(Context context) {
            // Only the application context is kept, so an Activity passed in is not held for the
            // module's lifetime; a null context stays null.
            this.context = context != null ? context.getApplicationContext() : null;
        }

        public Builder setPolarisConfig(PolarisConfig config) {
            this.polarisConfig = config;
            return this;
        }

        public Builder setPolarisDepend(PolarisDepend depend) {
            this.polarisDepend = depend;
            return this;
        }

        /**
         * Stores the general share dependency, which also covers QQ and not only WeChat.
         */
        public Builder setWeChatShare(ShareDepend shareDepend) {
            this.shareDepend = shareDepend;
            return this;
        }

        public Builder setEnv(PolarisEnv env) {
            this.env = env;
            return this;
        }

        public PolarisInitConfig build() {
            return new PolarisInitConfig(this);
        }
    }
}
