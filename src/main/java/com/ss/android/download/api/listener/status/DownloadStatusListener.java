package com.ss.android.download.api.listener.status;

import com.ss.android.download.api.model.DownloadInfo;

/**
 * Hears a download of the legacy downloader (bound on its dispatcher, DownloadRecordManager).
 */
public interface DownloadStatusListener {
    /** The listener was bound to the download. */
    void onDownloadStart(long downloadId);

    /**
     * @param status 1 running, 2 paused, 3 ended (info.status tells finished 8 or failed 16)
     */
    void onDownloadStatus(DownloadInfo info, int status, long totalBytes, long currentBytes, long errorCode);
}
