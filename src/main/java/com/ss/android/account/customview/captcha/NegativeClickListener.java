/*
 * Turns a view click on a ConfirmDialog's negative button into a DialogInterface.OnClickListener
 * call that reports the dialog and BUTTON_NEGATIVE to the caller's listener.
 */
package com.ss.android.account.customview.captcha;

import android.content.DialogInterface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NegativeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final ConfirmDialog dialog;
    final DialogInterface.OnClickListener listener;

    NegativeClickListener(ConfirmDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 4866, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 4866, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A null listener makes the click a no-op. The dialog is not dismissed here, so closing it
        // is up to the listener.
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
