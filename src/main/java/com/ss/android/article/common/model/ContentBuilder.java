/*
 * Fluent holder for a timestamp, a title and a list of ItemFilter entries. Its setters return this
 * for chaining, and its getters read back the timestamp and the list.
 */
package com.ss.android.article.common.model;

import java.util.List;

import com.ss.android.model.ItemFilter;

public class ContentBuilder {
    private long timestamp;
    private String title;
    private List<ItemFilter> items;

    public ContentBuilder setTimestamp(long updateTime) {
        this.timestamp = updateTime;
        return this;
    }

    public ContentBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list also show through
     * getItems.
     */
    public ContentBuilder setItems(List<ItemFilter> items) {
        this.items = items;
        return this;
    }

    public List<ItemFilter> getItems() {
        return this.items;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
