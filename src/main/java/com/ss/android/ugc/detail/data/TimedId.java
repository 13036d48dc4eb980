/*
 * Holds one timestamp given at construction, kept in a public mutable field.
 */
package com.ss.android.ugc.detail.data;

public class TimedId {

    public long timestamp;

    public TimedId(long timestamp) {
        this.timestamp = timestamp;
    }
}
