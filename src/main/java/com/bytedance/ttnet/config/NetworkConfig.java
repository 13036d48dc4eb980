package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * How the network stack runs in this build: release mode unless the app is debuggable.
 */
public class NetworkConfig {
    private static volatile NetworkConfig sInstance;
    private volatile boolean releaseMode;

    private NetworkConfig(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        releaseMode = info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static NetworkConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetworkConfig.class) {
                if (sInstance == null) {
                    sInstance = new NetworkConfig(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isReleaseMode() {
        return releaseMode;
    }

    /** Project mode's debug switch turns release mode off (in memory, for this process). */
    public void setReleaseMode(boolean releaseMode) {
        this.releaseMode = releaseMode;
    }
}
