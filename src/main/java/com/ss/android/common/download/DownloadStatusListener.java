package com.ss.android.common.download;

/**
 * Told of the progress of the download it is registered for.
 */
public interface DownloadStatusListener {
    void setDownloadId(long id);

    void onDownloadUpdate(DownloadInfo info, int status, long currentBytes, long totalBytes, long modifiedTime);
}
