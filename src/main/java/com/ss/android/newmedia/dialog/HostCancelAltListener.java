/*
 * Dialog event listener that turns a cancel of the host dialog into onChoice(-1) on its AlertItem.
 * -1 lies outside the 0 to 2 used by the button listeners here, and dismiss and show events are
 * ignored.
 */
package com.ss.android.newmedia.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DialogEventListener;

public class HostCancelAltListener implements DialogEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final AlertItem alertItem;

    HostCancelAltListener(AlertItem alertItem, Context context) {
        this.alertItem = alertItem;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 19567, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 19567, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Only a cancel reports a choice; a dismiss without cancel reports nothing, since
        // onDismiss below is empty.
        this.alertItem.onChoice(this.context, -1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
