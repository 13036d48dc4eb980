/*
 * Click handler that calls sendEvent on the AppLogVerifyTestKeyValueActivity it was built with,
 * unless PatchProxy dispatches the call through quickRedirect first.
 */
package com.ss.android.module.verify_applog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendEventClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held as long as the view keeps this listener; the call below does no null check on it.
     */
    final AppLogVerifyTestKeyValueActivity activity;

    SendEventClickListener(AppLogVerifyTestKeyValueActivity appLogVerifyTestKeyValueActivity) {
        this.activity = appLogVerifyTestKeyValueActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 18279, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 18279, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.sendEvent();
        }
    }
}
