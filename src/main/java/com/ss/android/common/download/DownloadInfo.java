package com.ss.android.common.download;

/**
 * State of one download (id, status, byte counts) under the name the download client uses: the
 * download manager's {@link com.ss.android.download.api.model.DownloadInfo}.
 */
public class DownloadInfo extends com.ss.android.download.api.model.DownloadInfo {
    public DownloadInfo() {
    }

    public DownloadInfo(long id, int status, long currentBytes, long totalBytes) {
        super(id, status, currentBytes, totalBytes);
    }
}
