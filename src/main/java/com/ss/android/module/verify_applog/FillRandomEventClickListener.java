/*
 * Click handler that calls fillRandomEvent on the AppLogVerifyTestKeyValueActivity it holds,
 * unless PatchProxy dispatches the call through quickRedirect instead.
 */
package com.ss.android.module.verify_applog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FillRandomEventClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppLogVerifyTestKeyValueActivity activity;

    FillRandomEventClickListener(AppLogVerifyTestKeyValueActivity appLogVerifyTestKeyValueActivity) {
        this.activity = appLogVerifyTestKeyValueActivity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 18277, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 18277, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.fillRandomEvent();
        }
    }
}
