/*
 * Callbacks for a download's start and for its progress as percent, speed, length and seconds.
 */
package com.ss.android.download.api.callback.listener;


public interface DownloadProgressListener {
    void onDownloadProgress(com.ss.android.download.api.model.DownloadInfo downloadModel, int percent, long speed, long length, long second);

    void onDownloadStart(long downloadId);
}
