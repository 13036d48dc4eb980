package com.bytedance.ttnet.hostmonitor;

/**
 * Receives the result of each host reachability check; the base logs it.
 */
public class HostMonitorCallback {
    public void onHostStatus(HostStatus status) {
        Logger.debug("HostMonitor", "host status: " + status);
    }
}
