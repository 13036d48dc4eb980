/*
 * Finishes the HostActivity given to its package-private constructor whenever a broadcast arrives;
 * Robust's PatchProxy may run a patch instead of the built-in body.
 */
package com.ss.android.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityFinishReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HostActivity activity;

    ActivityFinishReceiver(HostActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 14139, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 14139, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
