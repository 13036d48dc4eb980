/*
 * Single-method callback taking a download task, the exception of a failure if any, and a status
 * code.
 */
package com.ss.android.socialbase.appdownloader.monitor;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadMonitor {
    void monitor(DownloadInfo downloadInfo, BaseException baseException, int downloadStatus);
}
