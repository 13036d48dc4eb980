/*
 * Dialog event listener that reports -1 through onChoice when the host dialog is cancelled, and
 * ignores dismiss and show events; it behaves the same as HostCancelAltListener.
 */
package com.ss.android.newmedia.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DialogEventListener;

public class HostCancelListener implements DialogEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final AlertItem alertItem;

    HostCancelListener(AlertItem alertItem, Context context) {
        this.alertItem = alertItem;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 19562, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 19562, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // -1 stays clear of the 0 to 2 sent by the button listeners; a dismiss without cancel
        // reports nothing, because onDismiss below is empty.
        this.alertItem.onChoice(this.context, -1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
