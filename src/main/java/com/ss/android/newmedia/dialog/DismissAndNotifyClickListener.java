/*
 * View click handler that dismisses the popup dialog, then reports the AlertItem's current
 * choiceIndex through onChoice with the stored context.
 */
package com.ss.android.newmedia.dialog;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissAndNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final AlertItem.PopupDialog dialog;
    final AlertItem alertItem;

    DismissAndNotifyClickListener(AlertItem alertItem, AlertItem.PopupDialog popupDialog, Context context) {
        this.alertItem = alertItem;
        this.dialog = popupDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19560, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19560, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismissing comes before notifying. choiceIndex is read at click time, so a value set on
        // the AlertItem after this listener was built is the one reported.
        this.dialog.dismiss();
        this.alertItem.onChoice(this.context, this.alertItem.choiceIndex);
    }
}
