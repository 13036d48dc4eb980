/*
 * BaseItem subclass holding a private long timestamp exposed through a getter.
 */
package com.ss.android.lite.huoshan.item;

public class TimestampItem extends BaseItem {
    private long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }
}
