/*
 * Handles download status events for the SDK, which registers it through setDownloadEventHandler
 * in DownloadAdHelper.initDownloader. It behaves exactly as DefaultDownloadEventHandler does,
 * adding only the patch dispatch point.
 */
package com.ss.android.article.base.feature.download.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.DefaultDownloadEventHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadEventHandler extends DefaultDownloadEventHandler {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void handleDownloadEvent(DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, baseException, new Integer(status)}, this, quickRedirect, false, 9010, new Class[]{DownloadInfo.class, BaseException.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, baseException, new Integer(status)}, this, quickRedirect, false, 9010, new Class[]{DownloadInfo.class, BaseException.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Passes the info, the exception and the status unchanged to the default handling, so the
        // SDK's behaviour applies unless a patch replaces this method.
        super.handleDownloadEvent(downloadInfo, baseException, status);
    }
}
