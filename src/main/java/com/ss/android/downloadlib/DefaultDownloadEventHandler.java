package com.ss.android.downloadlib;

import com.ss.android.socialbase.appdownloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears every status change of a download (through the router); the default does nothing with it.
 */
public class DefaultDownloadEventHandler implements DownloadMonitor {
    public void handleDownloadEvent(DownloadInfo downloadInfo, BaseException baseException, int status) {
    }

    @Override
    public void monitor(DownloadInfo downloadInfo, BaseException baseException, int downloadStatus) {
        handleDownloadEvent(downloadInfo, baseException, downloadStatus);
    }
}
