/*
 * Keeps the lock screen clock text current when broadcasts arrive. On a time zone change it first
 * passes the new zone ID from the intent to the activity. Every broadcast it receives then
 * refreshes the displayed time.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeZoneReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeRedirect;
    final NewLockScreenActivity activity;

    TimeZoneReceiver(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeRedirect, false, 17479, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeRedirect, false, 17479, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            // Calling equals on the literal keeps a null action from throwing; other actions go
            // straight to the refresh.
            if ("android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {
                // getStringExtra gives null when the extra is absent, and that value is passed to
                // setTimeZone as is.
                String tz = intent.getStringExtra("time-zone");
                this.activity.setTimeZone(tz);
            }

            this.activity.refreshTimeText();
        }
    }
}
