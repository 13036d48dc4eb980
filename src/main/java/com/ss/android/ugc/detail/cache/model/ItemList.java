/*
 * Mutable holder for a list of MediaItem values, which DetailCache.addItemList appends to a
 * group's list.
 */
package com.ss.android.ugc.detail.cache.model;

import java.util.List;

public class ItemList {
    List<MediaItem> items;

    public List<MediaItem> getItems() {
        return items;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }
}
