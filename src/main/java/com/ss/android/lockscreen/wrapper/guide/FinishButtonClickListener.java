/*
 * Click handler that closes the PermissionGuide2SecondActivity it was built with, by calling
 * finish on it.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuide2SecondActivity activity;

    FinishButtonClickListener(PermissionGuide2SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy.isSupport accepts the call, accessDispatch handles the click instead, and
        // the activity is not finished here.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 17977, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 17977, new Class[]{View.class}, Void.TYPE);
            return;
        }
        activity.finish();
    }
}
