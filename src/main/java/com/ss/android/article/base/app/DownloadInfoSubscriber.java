/*
 * Receives the download record that DownloadModelLoader produces on the IO thread and turns it
 * into a message for ApkDownloader's main-thread handler. A found record becomes message 1, and
 * either no record or an error becomes message 2, so handleMsg decides what happens next on the UI
 * thread.
 */
package com.ss.android.article.base.app;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.async.stream.Subscribers;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DownloadInfo;

public class DownloadInfoSubscriber extends Subscribers.SimpleSubscriber<DownloadInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ApkDownloader owner;

    DownloadInfoSubscriber(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable DownloadInfo downloadInfo) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 6247, new Class[]{DownloadInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 6247, new Class[]{DownloadInfo.class}, Void.TYPE);
            return;
        }
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        // A null result sends message 2, which leads to proceedWithDownload.
        if (downloadInfo == null) {
            msg.what = 2;
        } else {
            msg.what = 1;
        }
        // The handler is bound to the main looper, so handleMsg, and any dialog it shows, runs on
        // the UI thread.
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onError(@NonNull Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 6248, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 6248, new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        Message msg = Message.obtain();
        // A query error is handled the same way as finding no record.
        msg.what = 2;
        owner.handler.sendMessage(msg);
    }
}
