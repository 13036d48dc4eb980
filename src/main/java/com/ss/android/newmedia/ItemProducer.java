/*
 * Supplies app data typed as a caller-chosen MediaAppData subtype.
 */
package com.ss.android.newmedia;

public interface ItemProducer<T extends MediaAppData> {
    T getAppData();
}
