/*
 * Tracks the device's network type by registering a BroadcastReceiver for connectivity-change
 * broadcasts on the given Context as soon as the monitor is built. The receiver is a
 * NetworkStateReceiver that is handed this monitor, and each registration also reads the current
 * type through NetworkUtils2. start and stop, with their resume, onResume and onDestroy aliases,
 * turn registration on and off. The receiverRegistered flag guards both, so repeated calls do
 * nothing extra. The boolean queries read the cached networkType field rather than asking the
 * system.
 */
package com.ss.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkStateMonitor {
    /**
     * PatchProxy checks this at the top of each method; when PatchProxy.isSupport reports a route,
     * accessDispatch runs instead of the method's own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    final Context context;
    boolean receiverRegistered = false;
    BroadcastReceiver connectivityReceiver;
    NetworkUtils.NetworkType networkType;

    public NetworkStateMonitor(Context context) {
        // MOBILE is only a starting value; unless the call is routed through PatchProxy,
        // registerReceiver overwrites it with the real type before the constructor returns.
        this.networkType = NetworkUtils.NetworkType.MOBILE;
        this.context = context;
        this.registerReceiver();
    }

    private void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15229, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15229, new Class[0], Void.TYPE);
        } else {
            // Only the first call after construction or after stop creates and registers a
            // receiver; later calls just refresh networkType below.
            if (!this.receiverRegistered) {
                IntentFilter userChangedFilter = new IntentFilter();
                userChangedFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                this.connectivityReceiver = new NetworkStateReceiver(this);
                // The flag is set before registering, and an exception from registration is
                // discarded, so the monitor is marked registered either way.
                this.receiverRegistered = true;

                try {
                    this.context.registerReceiver(this.connectivityReceiver, userChangedFilter);
                } catch (Throwable e) {
                    ;
                }
            }

            // Runs on every call, even when already registered, so start also refreshes the cached
            // type.
            this.networkType = NetworkUtils2.getNetworkType(this.context);
        }
    }

    private void unregisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15230, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15230, new Class[0], Void.TYPE);
        } else if (this.receiverRegistered) {
            this.receiverRegistered = false;
            this.context.unregisterReceiver(this.connectivityReceiver);
            this.connectivityReceiver = null;
        }
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15226, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15226, new Class[0], Void.TYPE);
        } else {
            this.registerReceiver();
        }
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15227, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15227, new Class[0], Void.TYPE);
        } else {
            this.unregisterReceiver();
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15228, new Class[0], Void.TYPE);
        } else {
            // Same steps as unregisterReceiver, so release and stop leave the monitor in the same
            // state, and start can register again afterwards.
            if (this.receiverRegistered) {
                this.receiverRegistered = false;
                this.context.unregisterReceiver(this.connectivityReceiver);
                this.connectivityReceiver = null;
            }

        }
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return this.networkType;
    }

    public boolean isWifi() {
        return NetworkUtils.NetworkType.WIFI == this.networkType;
    }

    /**
     * Any type other than NONE counts as connected, including the initial MOBILE default;
     * isNetworkAvailable, isNetworkOn, isEnabled and isReady all return this same value.
     */
    public boolean isConnected() {
        return NetworkUtils.NetworkType.NONE != this.networkType;
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }

    public boolean isNetworkOn() {
        return isConnected();
    }

    public boolean isEnabled() {
        return isConnected();
    }

    public boolean isReady() {
        return isConnected();
    }

    public void resume() {
        start();
    }

    public void onResume() {
        start();
    }

    public void onDestroy() {
        release();
    }
}
