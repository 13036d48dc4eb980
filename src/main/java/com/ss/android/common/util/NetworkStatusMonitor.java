package com.ss.android.common.util;

import android.content.Context;

/**
 * Second name of {@link NetworkStateMonitor}.
 */
public class NetworkStatusMonitor extends NetworkStateMonitor {
    public NetworkStatusMonitor(Context context) {
        super(context);
    }
}
