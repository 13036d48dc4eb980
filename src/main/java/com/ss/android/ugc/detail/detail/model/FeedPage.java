/*
 * Holds one page of feed results: its items, paging cursor, total count and request id. Each
 * setter returns this so a page can be built in one chained expression. Values are stored without
 * checks, and the item list is kept by reference.
 */
package com.ss.android.ugc.detail.detail.model;

import java.util.List;

public class FeedPage {
    private long cursor;
    private int total;
    private String requestId;
    private List<DetailItem> items;

    public long getCursor() {
        return cursor;
    }

    public FeedPage setTotal(int total) {
        this.total = total;
        return this;
    }

    public FeedPage setCursor(long cursor) {
        this.cursor = cursor;
        return this;
    }

    public FeedPage setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public FeedPage setItems(List<DetailItem> items) {
        this.items = items;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public List<DetailItem> getItems() {
        return items;
    }

    public String getRequestId() {
        return requestId;
    }
}
