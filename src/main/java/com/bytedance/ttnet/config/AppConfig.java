package com.bytedance.ttnet.config;

import android.content.Context;

/**
 * The network config under the name the app's start code uses; it hands out TTNetConfigManager.
 */
public class AppConfig {
    private AppConfig() {
    }

    public static TTNetConfigManager getInstance(Context context) {
        return TTNetConfigManager.getInstance(context);
    }
}
