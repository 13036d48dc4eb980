package com.bytedance.article.common.monitor;

/**
 * Posted on the message bus when the monitor is set up; a status above 0 means it can take
 * reports.
 */
public class MonitorInitedEvent {
    public final int status;

    public MonitorInitedEvent(int status) {
        this.status = status;
    }
}
