/*
 * Click listener that turns a tap on its view into a back press on the owning settings screen, so
 * the view acts like the system back key.
 */
package com.ss.android.lockscreen.wrapper;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSettingActivity activity;

    BackClickListener(LockScreenSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When changeQuickRedirect supplies a replacement for onClick, PatchProxy runs that and
        // onBackPressed is not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17920, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17920, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.onBackPressed();
        }
    }
}
