/*
 * Confirms a reset on the feedback screen by clearing the activity's needConfirm flag and then
 * calling onResetConfirmed, whatever button index the dialog reports.
 */
package com.ss.android.newmedia.feedback;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetDialogClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SubmitFeedbackActivity activity;

    ResetDialogClickListener(SubmitFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A registered hot patch replaces both steps below; otherwise they run in the order shown.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19081, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19081, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // needConfirm is cleared first, so it already reads false while onResetConfirmed runs.
            this.activity.needConfirm = false;
            this.activity.onResetConfirmed();
        }
    }
}
