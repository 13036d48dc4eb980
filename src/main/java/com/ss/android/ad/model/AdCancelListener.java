/*
 * Passes a dialog's cancel event on to an AdModel.AdDialogCallback, so the dialog holds only this
 * listener while the callback decides what a cancel means.
 */
package com.ss.android.ad.model;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdCancelListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdModel.AdDialogCallback callback;

    AdCancelListener(AdModel.AdDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // If PatchProxy reports a patch for this method, the patch runs instead of the body.
        // Otherwise the cancel reaches callback.onCancel, and the dialog argument itself is not
        // read.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5481, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 5481, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            callback.onCancel();
        }
    }
}
