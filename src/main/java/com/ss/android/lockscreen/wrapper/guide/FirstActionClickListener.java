/*
 * Click handler that passes a tap to PermissionGuideActivity.onConfirm, so the activity decides
 * what confirming does.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FirstActionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuideActivity activity;

    FirstActionClickListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy.isSupport accepts the call, accessDispatch runs instead and onConfirm is
        // not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 17993, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 17993, new Class[]{View.class}, Void.TYPE);
            return;
        }
        activity.onConfirm();
    }
}
