/*
 * Click handler for the dialog's confirm button; it runs applyUserName with firstLoad false, the
 * path that checks the typed name, switches to display mode and stores it in currentUserName.
 */
package com.ss.android.module.verify_applog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetUserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppLogVerifyDialog dialog;

    SetUserClickListener(AppLogVerifyDialog appLogVerifyDialog) {
        this.dialog = appLogVerifyDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 18256, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 18256, new Class[]{View.class}, Void.TYPE);
        } else {
            this.dialog.applyUserName(false);
        }
    }
}
