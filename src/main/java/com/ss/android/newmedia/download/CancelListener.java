/*
 * Forwards the cancel of a download dialog built by DownloadHelper.createDialog to the
 * dialogListener of the DownloadDialogInfo it was built from, and does nothing when that listener
 * is null.
 */
package com.ss.android.newmedia.download;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DownloadDialogInfo;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect quickRedirect;
    final DownloadDialogInfo config;

    CancelListener(DownloadDialogInfo config) {
        this.config = config;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A redirect held in quickRedirect takes the call instead. Otherwise the listener is read
        // at cancel time, so a dialogListener set on the shared info after the dialog was built is
        // still reached.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, 18970, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, 18970, new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (this.config.dialogListener != null) {
            this.config.dialogListener.onCancel(dialog);
        }
    }
}
