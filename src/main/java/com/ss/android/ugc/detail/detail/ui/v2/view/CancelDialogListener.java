/*
 * Dialog button listener that cancels the dialog and then finishes the TikTokDetailActivity it was
 * built with.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final TikTokDetailActivity activity;

    CancelDialogListener(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If redirect claims this method, accessDispatch runs instead and the return skips both
        // the cancel and the finish.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, redirect, false, 21554, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, redirect, false, 21554, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The dialog is cancelled before the activity finishes, and the button index i is never
        // read, so any button using this listener behaves the same.
        dialogInterface.cancel();
        this.activity.finish();
    }
}
