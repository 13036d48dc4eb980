/*
 * Declares the download operations the common code needs. These are: starting a download task
 * (which returns a long), acting on a tap on a download's status, looking up a download's state by
 * url, attaching and detaching progress listeners for a download id, and reading a download's
 * extra string.
 */
package com.ss.android.common.download;

import android.content.Context;

import java.util.Map;

/**
 * The app's download manager as the common code calls it (DownloadAdapter is the app's).
 */
public interface DownloadClient {
    long addDownloadTask(String url, String hint, boolean showNotification, Context context, String mimeType,
                         Map<String, String> extraHeaders, boolean showToastWhenDownloadStart, boolean wifiRequired,
                         boolean forAd);

    void handleStatusClick(Context context, int status, long id, String packageName);

    DownloadInfo queryDownloadInfo(Context context, String url);

    void registerDownloadListener(Context context, Long downloadId, DownloadStatusListener listener,
                                  String packageName, int scene, String logExtra);

    void unregisterDownloadListener(Context context, Long downloadId, DownloadStatusListener listener);

    String getDownloadExtra(Context context, long downloadId);
}
