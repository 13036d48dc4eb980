/*
 * Passes the platform dialog's cancel event on to the DialogModel's own click listener, as
 * DownloadUiProvider sets it up when building an alert dialog. The listener is read from the model
 * when the cancel happens, not when this object is constructed. If the model has no listener, the
 * cancel does nothing.
 */
package com.ss.android.downloadlib.callback;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DialogModel;

public final class CancelClickListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DialogModel model;

    CancelClickListener(DialogModel dialogModel) {
        this.model = dialogModel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 16240, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 16240, new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (this.model.clickListener != null) {
            this.model.clickListener.onCancel(dialog);
        }
    }
}
