/*
 * Caches the device's current network type and keeps it up to date through a NetworkChangeReceiver
 * registered in the constructor. Each change is passed to a single Listener. Metered means any
 * type other than NONE or WIFI.
 */
package com.ss.android.article.common.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkStatusMonitor {
    public static ChangeQuickRedirect patchRedirect;
    BroadcastReceiver receiver;
    final Context context;
    /**
     * Only one listener is held; setting another replaces it, and null stops notifications.
     */
    Listener listener;
    boolean registered = false;
    /**
     * MOBILE is only the starting value; registerReceiver overwrites it during construction.
     */
    NetworkType networkType = NetworkType.MOBILE;

    public interface Listener {
        void onNetworkChanged(NetworkType networkType);
    }

    public NetworkStatusMonitor(Context context) {
        this.context = context;
        registerReceiver();
    }

    /**
     * MOBILE and any other cellular type give true, while NONE and WIFI give false.
     */
    public static boolean isMetered(NetworkType type) {
        return NetworkType.NONE != type && NetworkType.WIFI != type;
    }

    private void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13380, new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before registering, so a failed registration is never retried and its
        // error is swallowed.
        if (!this.registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.receiver = new NetworkChangeReceiver(this);
            this.registered = true;
            try {
                this.context.registerReceiver(this.receiver, filter);
            } catch (Throwable th) {
            }
        }
        // The type is read on every call, even when the receiver was already registered.
        this.networkType = NetworkUtils.getNetworkType(this.context);
    }

    public NetworkType getNetworkType() {
        return this.networkType;
    }

    public void setListener(Listener listener2) {
        this.listener = listener2;
    }

    public boolean isConnected() {
        return NetworkType.NONE != this.networkType;
    }

    /**
     * Applies the isMetered rule to the cached type.
     */
    public boolean isCurrentMetered() {
        return NetworkType.NONE != this.networkType && NetworkType.WIFI != this.networkType;
    }
}
