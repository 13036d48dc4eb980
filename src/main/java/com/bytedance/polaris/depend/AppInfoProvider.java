package com.bytedance.polaris.depend;

/**
 * Optional app information; a config that also implements it supplies the app key for page urls.
 */
public interface AppInfoProvider {
    String getAppKey();
}
