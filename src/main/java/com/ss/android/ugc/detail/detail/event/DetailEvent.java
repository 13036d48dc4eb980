/*
 * Carries an integer type, an optional payload and an optional timestamp, as posted to MessageBus
 * below.
 */
package com.ss.android.ugc.detail.detail.event;

public class DetailEvent {
    private Object data;
    private int type;

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    private long timestamp;

    public DetailEvent(int type) {
        this(type, null);
    }

    public DetailEvent(int type, Object data) {
        this.data = data;
        this.type = type;
    }

    public DetailEvent(int type, Object data2, long time) {
        this(type, data2);
        this.timestamp = time;
    }

    public int getType() {
        return this.type;
    }

    public Object getData() {
        return this.data;
    }
}
