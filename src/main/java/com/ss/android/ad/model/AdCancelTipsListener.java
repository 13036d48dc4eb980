/*
 * Logs a "notify" event labelled "tips_alert_cancel" with the AdModel's id when a tips dialog
 * button is clicked. The dialog and the button index are ignored, so every click on this button
 * logs the same event.
 */
package com.ss.android.ad.model;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class AdCancelTipsListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdModel adModel;
    final Context context;

    AdCancelTipsListener(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If PatchProxy reports a patch, the patch runs in place of the body.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5487, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5487, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.adModel.id > 0) {
            EventLogger2.onEvent(this.context, "notify", "tips_alert_cancel", this.adModel.id, 0L);
        }
    }
}
