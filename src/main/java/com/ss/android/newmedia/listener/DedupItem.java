package com.ss.android.newmedia.listener;

/**
 * An item of a list that merging pages dedupes by its key.
 */
public interface DedupItem {
    String getItemKey();

    /**
     * True when the item is kept whatever its key.
     */
    boolean skipDedup();
}
