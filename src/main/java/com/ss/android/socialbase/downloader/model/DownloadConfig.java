package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.extension.DownloadExtension;

/**
 * What one chunk thread gets to know about its task: the task and its extension, if any.
 */
public class DownloadConfig {
    private final DownloadInfo downloadInfo;
    private final DownloadExtension extension;

    public DownloadConfig(DownloadInfo downloadInfo, DownloadExtension extension) {
        this.downloadInfo = downloadInfo;
        this.extension = extension;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public DownloadExtension getExtension() {
        return extension;
    }
}
