/*
 * Turns clicks on a confirm dialog into calls on an AdDownloadController.Callback. In this
 * listener, the positive button and cancelling both call onCancelled, and only the negative button
 * calls onPrepared. The button texts set where the dialog is built must match this mapping. A null
 * callback turns every click into a no-op.
 */
package com.ss.android.downloadlib.addownload;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DialogModel;

public class DialogActionListener implements DialogModel.ClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; each handler checks it before calling.
     */
    final AdDownloadController.Callback callback;
    final AdDownloadController owner;

    DialogActionListener(AdDownloadController controller, AdDownloadController.Callback callback) {
        this.owner = controller;
        this.callback = callback;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 16037, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 16037, new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (this.callback != null) {
            // With an ActivityCallback, this marks the download config as cancelled and reports
            // the event.
            this.callback.onCancelled();
        }
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 16038, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 16038, new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (this.callback != null) {
            // With an ActivityCallback, this starts the download flow from the owning activity.
            this.callback.onPrepared();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 16039, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 16039, new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (this.callback != null) {
            // Dismissing without a button counts as cancelling, the same as the positive button.
            this.callback.onCancelled();
        }
    }
}
