/*
 * Drives a download's interaction UI. It is bound to an Activity, configured with an event config,
 * extra, model, style and download id, and then shown. It also takes progress reports with byte
 * counts and speed, and Android Messages.
 */
package com.ss.android.download.api.event.controller;

import android.app.Activity;
import android.os.Message;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.addownload.AdInteractionController;

public interface DownloadController {
    AdInteractionController bindActivity(Activity activity);

    long getDuration();

    boolean hasFlag(int what);

    boolean isEnabled();

    boolean isFinished();

    boolean isShowing();

    void onMessage(Message msg);

    void onProgress(DownloadInfo info, int status, long current, long total, long speed);

    /**
     * Despite their names, setDialogListener, setDownloadListener and setShowListener take the
     * event config, extra and model, not listener objects; only setStyleListener takes a
     * DownloadEventListener.
     */
    AdInteractionController setDialogListener(DownloadEventConfig config);

    void setDownloadId(long downloadId);

    AdInteractionController setDownloadListener(DownloadEventExtra model);

    AdInteractionController setShowListener(DownloadEventModel model);

    void setStyle(int record);

    AdInteractionController setStyleListener(int style, DownloadEventListener listener);

    void show();
}
