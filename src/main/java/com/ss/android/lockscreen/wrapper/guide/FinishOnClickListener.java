/*
 * Click handler that ends the PermissionGuide2SecondActivity it holds. It acts the same as
 * FinishButtonClickListener and differs only in the numeric key it passes to PatchProxy.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishOnClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuide2SecondActivity activity;

    FinishOnClickListener(PermissionGuide2SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport accepts the call, accessDispatch handles the click instead,
        // and finish is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 17976, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 17976, new Class[]{View.class}, Void.TYPE);
            return;
        }
        activity.finish();
    }
}
