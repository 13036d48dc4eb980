/*
 * Immutable record of an item identity, a position and a time.
 */
package com.ss.android.model;

public class ItemRecord {
    public final ItemIdentity item;
    public final int position;
    public final long time;

    public ItemRecord(ItemIdentity item, int position, long time) {
        this.item = item;
        this.position = position;
        this.time = time;
    }
}
