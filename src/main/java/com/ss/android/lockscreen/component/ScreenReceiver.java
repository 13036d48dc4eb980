/*
 * Reacts to screen broadcasts while the lock screen manager allows showing. Screen-off launches
 * the lock screen activity, and screen-on schedules a ScreenOnTask 500 ms later on the main
 * looper. Its static flags are shared with ScreenOnTask, which reads them.
 */
package com.ss.android.lockscreen.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.utils.PowerUtils;

public class ScreenReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect redirect;
    public static boolean lockShowing = false;
    public static boolean topPage = false;

    public ScreenReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirect, false, 17563, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirect, false, 17563, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (LockScreenManager.getInstance().canShowLockScreen()) {
            if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                // Launches only if the screen is really no longer interactive when the broadcast
                // is handled.
                if (!PowerUtils.isScreenInteractive(context)) {
                    LockScreenManager.getInstance().startLockScreenActivity(context);
                    // Stops lower-priority receivers only when the broadcast is ordered.
                    this.abortBroadcast();
                }
            } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                Handler handler = new Handler(context.getMainLooper());
                ScreenOnTask task = new ScreenOnTask(this, context);
                // The delay makes ScreenOnTask inspect the task stack half a second after the
                // screen-on event rather than during it.
                handler.postDelayed(task, 500L);
            }
        }

    }
}
