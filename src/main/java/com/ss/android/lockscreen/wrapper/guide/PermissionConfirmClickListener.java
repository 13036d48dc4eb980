/*
 * Click handler for the confirm button of a LockPermissionGuide.GuideDialog. It closes the dialog,
 * notifies an optional dismiss listener, and then records a confirm event through
 * LockPermissionGuide.logEvent with an empty JSON object.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PermissionConfirmClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    final LockPermissionGuide.GuideDialog dialog;
    final LockPermissionGuide.GuideDialog.GuideDialogDismissListener callback;

    PermissionConfirmClickListener(LockPermissionGuide.GuideDialog dialog, LockPermissionGuide.GuideDialog.GuideDialogDismissListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 17955, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 17955, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed before the listener runs, so onDismiss sees it already closed. A
        // null callback only skips that notice, and the event is logged either way.
        dialog.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }

        LockPermissionGuide.logEvent("lockscreen_permission_guide_confirm", new JSONObject());
    }
}
