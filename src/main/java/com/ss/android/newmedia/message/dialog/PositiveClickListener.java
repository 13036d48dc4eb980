/*
 * Handles the dialog's positive button. It first dismisses the ConfirmDialog, so dismissal happens
 * even with no listener set, and then, if a listener is set, passes the clicked view to
 * onActionClick.
 */
package com.ss.android.newmedia.message.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Positive button click listener.
 */
public class PositiveClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ConfirmDialog dialog;

    PositiveClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{ v }, this, changeQuickRedirect, false, 19465, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ v }, this, changeQuickRedirect, false, 19465, new Class[] { View.class }, Void.TYPE);
            return;
        }

        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onActionClick(v);
        }
    }

}
