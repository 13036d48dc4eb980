/*
 * Writes each monitored download event to the log under the "Download-Monitor" tag. The message
 * puts the download info, the exception and the status code on separate lines.
 */
package com.ss.android.downloadlib.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.util.LogUtils;
import com.ss.android.socialbase.appdownloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadMonitorListener implements DownloadMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void monitor(DownloadInfo downloadInfo, BaseException baseException, int downloadStatus) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, baseException, new Integer(downloadStatus)}, this, changeQuickRedirect, false, 16232, new Class[]{DownloadInfo.class, BaseException.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, baseException, new Integer(downloadStatus)}, this, changeQuickRedirect, false, 16232, new Class[]{DownloadInfo.class, BaseException.class, Integer.TYPE}, Void.TYPE);
        } else {
            // toString is called on both objects, so downloadInfo and baseException must be
            // non-null; a null value throws NullPointerException here.
            LogUtils.log("Download-Monitor", "DownloadInfo: " + downloadInfo.toString() + "\n" + "Exception: " + baseException.toString() + "\n" + "MonitorStatus: " + downloadStatus);
        }
    }
}
