/*
 * Receives connectivity broadcasts for a NetworkStatusMonitor, refreshes the monitor's cached
 * network type and passes the new type to its listener.
 */
package com.ss.android.article.common.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    final NetworkStatusMonitor monitor;

    NetworkChangeReceiver(NetworkStatusMonitor monitor2) {
        this.monitor = monitor2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 13385, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 13385, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            try {
                // The monitor's field is written before the listener runs, so getNetworkType
                // inside the listener already returns the new type.
                this.monitor.networkType = NetworkUtils.getNetworkType(this.monitor.context);
                if (this.monitor.listener != null) {
                    this.monitor.listener.onNetworkChanged(this.monitor.networkType);
                }
            } catch (Exception e) {
                Log.w("NetworkStatusMonitor", "receive connectivity exception: " + e);
            }
        }
    }
}
