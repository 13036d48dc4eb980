/*
 * Passes a dialog button click on to an AdModel.AdDialogCallback as onNegative, ignoring which
 * dialog it was and which button index was pressed.
 */
package com.ss.android.ad.model;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdNegativeClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdModel.AdDialogCallback callback;

    AdNegativeClickListener(AdModel.AdDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If PatchProxy reports a patch, the patch runs instead of the callback.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5483, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5483, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            callback.onNegative();
        }
    }
}
