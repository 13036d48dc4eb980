package com.bytedance.ttnet.hostmonitor;

/**
 * The result of one reachability check of a host: whether it answered, and the connection type
 * (ConnectivityManager type, -1 for none) before and at the check.
 */
public class HostStatus {
    private final String host;
    private final int port;
    private final boolean reachable;
    private final int previousConnectionType;
    private final int connectionType;

    public HostStatus(String host, int port, boolean reachable, int previousConnectionType, int connectionType) {
        this.host = host;
        this.port = port;
        this.reachable = reachable;
        this.previousConnectionType = previousConnectionType;
        this.connectionType = connectionType;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isReachable() {
        return reachable;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public boolean connectionTypeChanged() {
        return previousConnectionType != connectionType;
    }

    @Override
    public String toString() {
        return "HostStatus{" + host + ":" + port + ", reachable=" + reachable + ", type " + previousConnectionType + " -> " + connectionType + "}";
    }
}
