package com.ss.android.download.api.download.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears the ad downloads that fail (registered on AdDownloadManagerImpl).
 */
public interface AdDownloadListener {
    void onDownloadFailed(DownloadInfo downloadInfo, BaseException baseException, String message);
}
