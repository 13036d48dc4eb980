/*
 * Click listener for the negative button of dialogs from DownloadHelper.createDialog. It passes
 * the dialog to the info's dialogListener.onNegativeButtonClick, ignores the button id it is
 * given, and does nothing when no listener is set.
 */
package com.ss.android.newmedia.download;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DownloadDialogInfo;

public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final DownloadDialogInfo config;

    NegativeButtonListener(DownloadDialogInfo config) {
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is looked up on each click, so a dialogListener set on the shared info
        // after the dialog was built is the one called.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 18971, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 18971, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.config.dialogListener != null) {
            this.config.dialogListener.onNegativeButtonClick(dialog);
        }
    }
}
