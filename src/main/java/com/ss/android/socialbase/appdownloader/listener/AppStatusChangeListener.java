/*
 * Receives download status changes; AppDownloader calls it with the task, a null exception and the
 * task's status.
 */
package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface AppStatusChangeListener {
    void onDownloadStatusChanged(DownloadInfo downloadInfo, BaseException baseException, int status);
}
