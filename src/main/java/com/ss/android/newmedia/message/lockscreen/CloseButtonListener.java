/*
 * Click handler that closes the lock-screen notification activity it was created with. Unless
 * PatchProxy takes the call, a click on the attached view simply finishes that activity.
 */
package com.ss.android.newmedia.message.lockscreen;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseButtonListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final LockScreenNotificationActivity activity;

    CloseButtonListener(LockScreenNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 19483, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 19483, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.finish();
        }
    }
}
