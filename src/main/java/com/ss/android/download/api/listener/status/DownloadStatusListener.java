package com.ss.android.download.api.listener.status;

import com.ss.android.download.api.model.DownloadInfo;

public interface DownloadStatusListener {
    void onDownloadStatus(DownloadInfo info, int status, long totalBytes, long currentBytes, long errorCode);
}
