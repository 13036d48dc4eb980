/*
 * A broadcast receiver that ignores the intent's contents and starts the push daemon through
 * LiteProxy.inst().initDaemon, using the receiving context, whenever a broadcast it is registered
 * for arrives.
 */
package com.ss.android.push.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.plugin.faces.LiteProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 19929, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 19929, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            LiteProxy.inst().initDaemon(context);
        }
    }
}
