/*
 * Handles the confirm button of the cancel-registration dialog. It logs the confirm click with the
 * activity's source, dismisses the dialog, clears the activity's inputActive flag and starts the
 * drawer's close animation.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelConfirmListener implements DialogInterface.OnClickListener {

    /**
     * When PatchProxy.isSupport accepts this hook, onClick hands the call to accessDispatch and
     * skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    CancelConfirmListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, quickRedirect, false, 5175, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, quickRedirect, false, 5175, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.activity.sendLogEvent("cancel_register_click_confirm", this.activity.source);
            dialog.dismiss();
            this.activity.inputActive = false;
            this.activity.drawer.animateClose();
        }
    }
}
