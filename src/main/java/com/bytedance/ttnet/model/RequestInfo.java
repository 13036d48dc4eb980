package com.bytedance.ttnet.model;

/**
 * Timing and transfer facts of one request (milliseconds and bytes), as the network layer fills
 * them in and the app's monitor reports them.
 */
public class RequestInfo {
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public long timingDns;
    public long timingConnect;
    public long timingSsl;
    public long timingSend;
    public long timingWaiting;
    public long timingReceive;
    public long timingTotal;
    public boolean isSocketReused;
    public long totalSendBytes;
    public long totalReceivedBytes;
    public String remoteIp;
    public String traceCache;
    public boolean download;
}
