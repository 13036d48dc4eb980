/*
 * On each connectivity-change broadcast, while the owner's traffic switch is on, it credits the
 * bytes used since the last change to Wi-Fi or mobile. It then persists the running totals through
 * saveTrafficInfo. All state lives on the MonitorManager: the current network type, the two
 * running totals, and lastTotalTraffic as the byte baseline. The first known network type resets
 * the totals; later changes add the delta to the type being left.
 */
package com.bytedance.framwork.core.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络变化监听
 * 按网络类型累计流量
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    final MonitorManager owner;

    NetworkChangeReceiver(MonitorManager manager) {
        owner = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 3473, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 3473, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (this.owner.androidTrafficSwitch) {
                String networkType = MonitorNetUtil.getNetworkTypeName(context);
                // An empty type leaves all state untouched, so bytes used while it is empty are
                // credited to the previous type at the next real change.
                if (!TextUtils.isEmpty(networkType)) {
                    // First known type: both totals start at zero and the current total becomes
                    // the baseline.
                    if (TextUtils.isEmpty(this.owner.networkType)) {
                        this.owner.networkType = networkType;
                        this.owner.mobileTraffic = 0L;
                        this.owner.wifiTraffic = 0L;
                        this.owner.lastTotalTraffic = MonitorUtils.getTrafficTotalBytes(context);
                        this.owner.saveTrafficInfo(context, this.owner.networkType, this.owner.mobileTraffic, this.owner.wifiTraffic, this.owner.lastTotalTraffic, 1);
                    } else if (!networkType.equals(this.owner.networkType)) {
                        // Any type other than "WIFI" counts as mobile. For example, with a
                        // baseline of 1,000 bytes and a current total of 1,500, leaving WIFI adds
                        // 500 to wifiTraffic.
                        if (this.owner.networkType.equals("WIFI")) {
                            this.owner.wifiTraffic += MonitorUtils.getTrafficTotalBytes(context) - this.owner.lastTotalTraffic;
                        } else {
                            this.owner.mobileTraffic += MonitorUtils.getTrafficTotalBytes(context) - this.owner.lastTotalTraffic;
                        }

                        this.owner.networkType = networkType;
                        // The baseline is reread after the delta is added, so the new type starts
                        // counting from this point.
                        this.owner.lastTotalTraffic = MonitorUtils.getTrafficTotalBytes(context);
                        this.owner.saveTrafficInfo(context, this.owner.networkType, this.owner.mobileTraffic, this.owner.wifiTraffic, this.owner.lastTotalTraffic, 1);
                    }
                }
            }

        }
    }
}
