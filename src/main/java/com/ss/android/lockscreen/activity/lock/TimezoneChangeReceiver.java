/*
 * Keeps the lock screen clock current when broadcasts reach this receiver.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimezoneChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    TimezoneChangeReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirector, false, 17412, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirector, false, 17412, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // Only a time zone change passes its time-zone extra to access$2200; any other action goes
        // straight to updateTime.
        if ("android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {
            LockScreenActivity.access$2200(this.activity, intent.getStringExtra("time-zone"));
        }
        // updateTime runs for every intent received, and after access$2200 when the zone changed.
        this.activity.updateTime();
    }
}
