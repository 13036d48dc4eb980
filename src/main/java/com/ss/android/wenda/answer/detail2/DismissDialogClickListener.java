/*
 * Click handler that closes the dialog given at construction, but only while the activity reports
 * its view as valid. Taps that arrive after the activity's view is gone leave the dialog alone.
 */
package com.ss.android.wenda.answer.detail2;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewAnswerDetailActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(NewAnswerDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A redirect reported by PatchProxy replaces the whole handler, including the validity
        // check.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23494, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23494, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (activity.isViewValid()) {
            dialog.dismiss();
        }
    }
}
