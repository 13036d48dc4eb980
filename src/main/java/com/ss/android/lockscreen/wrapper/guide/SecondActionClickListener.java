/*
 * Click handler that also calls PermissionGuideActivity.onConfirm, so this action and the one
 * behind FirstActionClickListener give the same result.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SecondActionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuideActivity activity;

    SecondActionClickListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport accepts the call, accessDispatch replaces it and onConfirm is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 17994, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 17994, new Class[]{View.class}, Void.TYPE);
            return;
        }
        activity.onConfirm();
    }
}
