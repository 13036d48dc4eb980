/*
 * View click handler that cancels the popup dialog it was built with. The AlertItem reference is
 * stored but never read here.
 */
package com.ss.android.newmedia.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AlertItem.PopupDialog dialog;
    final AlertItem alertItem;

    CancelClickListener(AlertItem alertItem, AlertItem.PopupDialog popupDialog) {
        this.alertItem = alertItem;
        this.dialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19561, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19561, new Class[]{View.class}, Void.TYPE);
        } else {
            // Cancels rather than dismisses, and reports no choice; DismissAndNotifyClickListener
            // is the one that dismisses and then notifies the AlertItem.
            this.dialog.cancel();
        }
    }
}
