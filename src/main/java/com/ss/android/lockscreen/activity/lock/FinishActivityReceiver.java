/*
 * Broadcast receiver that closes this lock screen when a lock screen in a different package says
 * it is being shown.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishActivityReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect patchRedirect;

    final NewLockScreenActivity activity;

    FinishActivityReceiver(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 17500, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 17500, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // All three conditions must hold before it unlocks. The action must be
        // "finish_other_tt_lockscreen_activity". The "show_package_name" extra must differ from
        // this package, so the broadcast does not close its own sender's screen. The activity must
        // not already be finishing, so unlockAndExit is not called twice.
        if (TextUtils.equals(intent.getAction(), "finish_other_tt_lockscreen_activity")
                && !TextUtils.equals(intent.getStringExtra("show_package_name"), activity.getPackageName())
                && !activity.isFinishing()) {
            activity.unlockAndExit();
        }
    }
}
