/*
 * Broadcast receiver that closes the lock screen activity when another app announces its own lock
 * screen. Three conditions must all hold: the action matches, the sender's show_package_name extra
 * differs from this app's package, and the activity is not already finishing.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    FinishReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // In the else branch, TextUtils.equals treats a null extra as different from this package
        // name, so a broadcast without show_package_name still finishes the activity.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirector, false, 17398, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirector, false, 17398, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (TextUtils.equals(intent.getAction(), "finish_other_tt_lockscreen_activity") && !TextUtils.equals(intent.getStringExtra("show_package_name"), this.activity.getPackageName()) && !this.activity.isFinishing()) {
            // Another app showed its lock screen, so this one steps aside
            this.activity.finish();
        }
    }
}
