/*
 * Holds a timestamp with enabled and visible flags; the constructor sets all three, and they stay
 * public and mutable.
 */
package com.ss.android.ugc.detail.detail.model.ugc;

public class FeedCursor {
    public FeedCursor(long ts, boolean enabled, boolean visible) {
        this.timestamp = ts;
        this.enabled = enabled;
        this.visible = visible;
    }

    public long timestamp;

    public boolean enabled;

    public boolean visible;
}
