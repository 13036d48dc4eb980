/*
 * DownloadConfigListener whose request method does nothing and never calls the given callback.
 */
package com.ss.android.downloadlib.callback;

import java.util.Map;

public class DefaultDownloadConfigListener implements com.ss.android.download.api.config.DownloadConfigListener {


    @Override
    public void request(String network, String appPackageName, Map<String, Object> downloadHeader, com.ss.android.download.api.config.RequestCallback callback) {
    }
}
