/*
 * Runs download tasks for the service; it is given the service by weak reference, then its start
 * commands and its destruction.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Intent;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.lang.ref.WeakReference;

public interface ExecutorFactory {
    void dispatchTask(DownloadTask downloadTask);

    void onServiceDestroy();

    void onStartCommand(Intent intent, int flags, int startId);

    void setService(WeakReference<DownloadService> serviceRef);
}
