/*
 * Broadcast receiver that, on a connectivity change, works out the network type again from the
 * monitor's own context and writes it straight into the monitor's networkType field.
 */
package com.ss.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the network type of its {@link NetworkStateMonitor} on each connectivity change.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    final NetworkStateMonitor monitor;

    NetworkStateReceiver(NetworkStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any other action, leaves the stored type as it was.
        if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            monitor.networkType = NetworkUtils2.getNetworkType(monitor.context);
        }
    }
}
