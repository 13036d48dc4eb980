/*
 * Click handler for a dialog's positive view: it dismisses the dialog and then calls the
 * callback's onConfirm, if a callback was given.
 */
package com.ss.android.newmedia.activity;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissThenPositiveListener implements View.OnClickListener {
    final AbsSplashActivity activity;
    final Dialog dialog;
    final AbsSplashActivity.SplashDialogCallback callback;

    DismissThenPositiveListener(AbsSplashActivity activity, Dialog dialog, AbsSplashActivity.SplashDialogCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18633, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 18633, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismissal comes first, so onConfirm runs with the dialog closed. With a
        // NavigateCallback, for example, confirm then records acceptance, sends the url event and
        // finishes the activity. With a null callback the click only dismisses.
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
