/*
 * Click handler that sends a tap on its view to the back handling of the PermissionGuideActivity
 * it holds, so the tap acts like the system back button.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuideActivity activity;

    BackClickListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport accepts this call, accessDispatch runs instead, and the return
        // skips the default back action.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 17992, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 17992, new Class[]{View.class}, Void.TYPE);
            return;
        }
        activity.onBackPressed();
    }
}
