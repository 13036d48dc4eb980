/*
 * Dialog button handler that calls the callback's onConfirm for any button index, and does nothing
 * when the callback is null.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptionalCallbackClickListener implements DialogInterface.OnClickListener {
    final AbsSplashActivity activity;
    final AbsSplashActivity.SplashDialogCallback callback;

    OptionalCallbackClickListener(AbsSplashActivity activity, AbsSplashActivity.SplashDialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 18630, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 18630, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (callback != null) {
            callback.onConfirm();
        }
    }
}
