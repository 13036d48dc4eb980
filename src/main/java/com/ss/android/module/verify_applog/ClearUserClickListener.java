/*
 * Click handler for the dialog's clear button: clears VerifyManager's cache using the dialog's
 * context, then puts the name area back into edit mode.
 */
package com.ss.android.module.verify_applog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearUserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppLogVerifyDialog dialog;

    ClearUserClickListener(AppLogVerifyDialog appLogVerifyDialog) {
        this.dialog = appLogVerifyDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 18259, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 18259, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // showEditMode only empties the input; unlike ResetClickListener, currentUserName stays
        // set, so selections remain allowed.
        VerifyManager.getInstance().clearCache(this.dialog.context);
        this.dialog.showEditMode();
    }
}
