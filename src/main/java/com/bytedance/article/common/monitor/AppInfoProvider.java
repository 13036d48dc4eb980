package com.bytedance.article.common.monitor;

/**
 * The app's version facts for the monitor's header.
 */
public interface AppInfoProvider {
    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    int getPackageVersionCode();
}
