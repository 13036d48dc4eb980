/*
 * Handles the buttons of the delete confirmation dialog shown by AdDownloadDeleteActivity.
 * Confirming removes the download through DownloadQueryManager using the id the activity loaded,
 * notifies control listeners, and closes the activity. Declining or cancelling only closes it. All
 * data comes from the activity fields filled by loadAndShowDialog, so these handlers depend on
 * that method having run first.
 */
package com.ss.android.downloadlib.addownload;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.downloadlib.core.download.DownloadQueryManager;

public class DeleteDialogListener implements DialogModel.ClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdDownloadDeleteActivity activity;

    DeleteDialogListener(AdDownloadDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 15995, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 15995, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Removal comes before notification, so listeners hear about the deletion only after the
        // manager has been asked to remove it.
        DownloadQueryManager.getInstance(this.activity).remove(this.activity.downloadId);
        this.activity.notifyDownloadDeleted(this.activity.downloadId, this.activity.appName, this.activity.downloadUrl);
        this.activity.finish();
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 15996, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 15996, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Declining leaves the download untouched.
            this.activity.finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 15997, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 15997, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Dismissing the dialog without pressing a button behaves the same as declining.
            this.activity.finish();
        }
    }
}
