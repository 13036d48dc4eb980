/*
 * Passes a click on the dialog's positive button to the DialogModel's click listener as
 * onPositiveClick, without the which argument. DownloadUiProvider attaches it when building alert
 * dialogs. The listener is looked up at click time, and a null listener makes the click a no-op.
 */
package com.ss.android.downloadlib.callback;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DialogModel;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DialogModel model;

    PositiveClickListener(DialogModel dialogModel) {
        this.model = dialogModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16239, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16239, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.model.clickListener != null) {
            this.model.clickListener.onPositiveClick(dialog);
        }
    }
}
