package com.ss.android.article.base.feature.detail2.data;

import android.util.SparseArray;

/**
 * Per-page state of the article pager that outlives a page's views: an image result that arrived
 * before the page's content was loaded is kept here and replayed once it is.
 */
public class DetailPageStore {

    /** An image load result waiting for the page script. */
    public static class PendingImageLoad {
        public final long groupId;
        public final int index;
        public final boolean success;

        public PendingImageLoad(long groupId, int index, boolean success) {
            this.groupId = groupId;
            this.index = index;
            this.success = success;
        }
    }

    public static class Page {
        public PendingImageLoad pendingImageLoad;
    }

    private final SparseArray<Page> pages = new SparseArray<>();

    /** The page at a pager index, made on first use. */
    public Page getPage(int index) {
        Page page = pages.get(index);
        if (page == null) {
            page = new Page();
            pages.put(index, page);
        }
        return page;
    }
}
