/*
 * Dialog listener that reports a user cancel of the location dialog back to the LocateRecord
 * callback. Show and dismiss events are ignored.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.LocateRecord;
import com.ss.android.newmedia.listener.DialogEventListener;

public class DialogCancelListener2 implements DialogEventListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppData app;
    final LocateRecord callback;

    DialogCancelListener2(AppData app, LocateRecord callback) {
        this.app = app;
        this.callback = callback;
    }

    @Override // com.ss.android.newmedia.listener.DialogEventListener
    public void onDismiss(DialogInterface dialog) {
    }

    @Override // com.ss.android.newmedia.listener.DialogEventListener
    public void onShow(DialogInterface dialog) {
    }

    /**
     * Android also calls onDismiss after a cancel, but only this method forwards to the callback.
     * The callback therefore fires once per cancel and never for a plain dismissal.
     */
    @Override // com.ss.android.newmedia.listener.DialogEventListener
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, 6108, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, 6108, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.callback.onLocateCanceled();
        }
    }
}
