/*
 * Handles the continue button of the cancel-registration dialog. It only dismisses the dialog and
 * logs the continue click with the activity's source; inputActive and the drawer are left
 * untouched, unlike the confirm path.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelContinueListener implements DialogInterface.OnClickListener {

    /**
     * When PatchProxy.isSupport accepts this hook, accessDispatch runs in place of the
     * dismiss-and-log body.
     */
    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    CancelContinueListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, quickRedirect, false, 5176, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, quickRedirect, false, 5176, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            dialog.dismiss();
            this.activity.sendLogEvent("cancel_register_click_continue", this.activity.source);
        }
    }
}
