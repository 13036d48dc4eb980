/*
 * Click handler for the dialog's reset button; it calls resetState, which drops the stored user
 * name and returns the name area to edit mode, so new selections are refused until a name is
 * confirmed.
 */
package com.ss.android.module.verify_applog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppLogVerifyDialog dialog;

    ResetClickListener(AppLogVerifyDialog appLogVerifyDialog) {
        this.dialog = appLogVerifyDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 18257, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 18257, new Class[]{View.class}, Void.TYPE);
        } else {
            this.dialog.resetState();
        }
    }
}
