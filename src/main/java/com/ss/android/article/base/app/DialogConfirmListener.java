/*
 * Positive-button listener for ApkDownloader's confirm dialog; a click starts the download task
 * with the notification on, unless PatchProxy takes the call.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ApkDownloader owner;

    DialogConfirmListener(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6250, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6250, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only queues the AsyncTask; the task copies the downloader's current context, URL and
        // package when it is built here.
        owner.startDownloadTask(true);

    }
}
