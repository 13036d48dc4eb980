/*
 * Reacts to download progress callbacks only when the reported status changes. Status 8 calls
 * startDownloadIfNeeded and sets completed, status 4 marks the downloader paused, and 2 or 16
 * clears paused.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadStatusListener implements com.ss.android.download.api.callback.listener.DownloadProgressListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first callback with any non-zero status is acted on.
     */
    private int lastStatus;
    final ApkDownloader owner;

    DownloadStatusListener(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadProgress(com.ss.android.download.api.model.DownloadInfo downloadModel, int percent, long speed, long length, long second) {
        if (PatchProxy.isSupport(new Object[]{downloadModel, new Integer(percent), new Long(speed), new Long(length), new Long(second)}, this, changeQuickRedirect, false, 6246, new Class[]{com.ss.android.download.api.model.DownloadInfo.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadModel, new Integer(percent), new Long(speed), new Long(length), new Long(second)}, this, changeQuickRedirect, false, 6246, new Class[]{com.ss.android.download.api.model.DownloadInfo.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Repeated callbacks with the same status, which arrive as progress updates, are ignored
        // here.
        if (downloadModel == null || lastStatus == downloadModel.status) {
            return;
        }
        // startDownloadIfNeeded needs owner.downloadModel and owner.downloader to be already set.
        if (downloadModel.status == 8) {
            owner.startDownloadIfNeeded();
            owner.completed = true;
            owner.paused = false;
        } else if (downloadModel.status == 4) {
            owner.paused = true;
        } else if (downloadModel.status == 2 || downloadModel.status == 16) {
            owner.paused = false;
        }
        lastStatus = downloadModel.status;

    }

    @Override
    public void onDownloadStart(long l) {

    }

}
