/*
 * Holds a single public item id as a long.
 */
package com.ss.android.ugc.detail.detail.event;

public class ItemRef {
    public long itemId;
}
