/*
 * Pairs one DownloadInfo with the dispatcher: toTask builds a new DownloadTask on each call, and
 * every one of them shares this same info object.
 */
package com.ss.android.socialbase.downloader.request;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/**
 * A request to download the task of a DownloadInfo.
 */
public class DownloadRequest {
    private final DownloadInfo downloadInfo;

    public DownloadRequest(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public DownloadTask toTask() {
        return new DownloadTask(downloadInfo);
    }
}
