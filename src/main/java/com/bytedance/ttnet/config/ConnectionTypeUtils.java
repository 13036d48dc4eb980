package com.bytedance.ttnet.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active connection.
 */
public class ConnectionTypeUtils {
    public static final int TYPE_NONE = -1;

    private ConnectionTypeUtils() {
    }

    /**
     * The ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...) of the connected active network,
     * or TYPE_NONE.
     */
    public static int getConnectionType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
        } catch (Exception e) {
            return TYPE_NONE;
        }
    }
}
