/*
 * Dialog button handler that only records a login_dup_alert_close event, under the xiangping
 * category, against the activity given at construction.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public final class DupLoginCloseListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;

    DupLoginCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4666, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4666, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The handler does not dismiss the dialog itself, unlike the tip listeners; the
            // activity is used only as the event's context.
            EventLogger2.onEvent(this.activity, "xiangping", "login_dup_alert_close");
        }
    }
}
