package com.ss.android.socialbase.downloader.model;

/**
 * A download task handed to the dispatcher: the task's info.
 */
public class DownloadTask {
    private final DownloadInfo downloadInfo;

    public DownloadTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getId() {
        return downloadInfo != null ? downloadInfo.getId() : 0;
    }
}
