/*
 * Dialog button handler that asks AccountDelegate for an auth intent built from the stored
 * activity and the fromLogin flag. It starts that intent and logs a login_dup_alert_help event
 * under the xiangping category.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public final class DupLoginHelpListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    /**
     * Passed unchanged to createAuthIntent; this class reads it nowhere else.
     */
    final boolean fromLogin;

    DupLoginHelpListener(Activity activity, boolean fromLogin) {
        this.activity = activity;
        this.fromLogin = fromLogin;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4667, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4667, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent createAuthIntent = AccountDelegate.getInstance().createAuthIntent(this.activity, this.fromLogin);
        // A null intent means the delegate supplies no screen. In that case nothing starts and no
        // event is logged, so the event count matches the screens actually opened.
        if (createAuthIntent != null) {
            this.activity.startActivity(createAuthIntent);
            EventLogger2.onEvent(this.activity, "xiangping", "login_dup_alert_help");
        }
    }
}
