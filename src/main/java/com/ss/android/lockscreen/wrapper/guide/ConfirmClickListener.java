/*
 * Click listener for the single-step guide's button; it forwards the tap to onConfirm, which logs
 * the confirm step and opens the permission settings.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PermissionGuideActivity activity;

    ConfirmClickListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A replacement supplied through changeQuickRedirect takes the click instead, and
        // onConfirm is then not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17995, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 17995, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.onConfirm();
        }
    }
}
