/*
 * Permission callback for ApkDownloader. A grant calls startDownloadTask(true) on the owner, and a
 * denial calls nothing.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionResultAction;

public class PermissionResultHandler extends PermissionResultAction {
    public static ChangeQuickRedirect quickRedirect;
    final ApkDownloader owner;

    PermissionResultHandler(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override // com.ss.android.common.app.permission.PermissionResultAction
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6252, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6252, new Class[0], Void.TYPE);
        } else {
            // Only the granted path starts the download (with its notification).
            this.owner.startDownloadTask(true);
        }
    }

    /**
     * The denied permission's name is not examined, and ApkDownloader is not told about the
     * denial.
     */
    @Override // com.ss.android.common.app.permission.PermissionResultAction
    public void onDenied(String permission) {
    }
}
