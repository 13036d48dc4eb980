package com.ss.android.downloadlib.core.download;

import android.content.Context;

/**
 * Hears how the legacy downloader's downloads end and which packages get installed.
 */
public interface DownloadCallback {
    /**
     * @param eventType  1 finished, 4 running, 5 failed
     * @param statusCode the downloads provider's status (2xx success, 4xx/5xx errors)
     */
    void onDownloadStatusChanged(long downloadId, int eventType, String packageName, int statusCode, long downloadTime);

    void onPackageAdded(Context context, String packageName);
}
