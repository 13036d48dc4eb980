/*
 * One request call: network, package name and header map, answered through the given
 * RequestCallback.
 */
package com.ss.android.download.api.config;

import java.util.Map;

public interface DownloadConfigListener {
    void request(String network, String appPackageName, Map<String, Object> downloadHeader, com.ss.android.download.api.config.RequestCallback callback);
}
