package com.ss.android.download.api.download.listener;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears the legacy downloader's downloads as they run and when they finish.
 */
public interface DownloadStatusListener {
    void onDownloadUpdate(DownloadInfo downloadInfo, String packageName);

    void onDownloadFinish(DownloadInfo downloadInfo, String packageName);
}
