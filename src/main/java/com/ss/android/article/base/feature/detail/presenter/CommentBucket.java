/*
 * Collects one list of comment items together with the list state the server reports, namely
 * whether more remain, the ban, no-comment and add-forum settings and the total. The loader fills
 * a fresh bucket per page. mergeFrom folds a bucket into this one, appending items that are not
 * already present and copying its flags. isExhausted and removeItem then read and edit the merged
 * list. A separate counter moves only through incrementCounter.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.CommentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentBucket {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Starts at 0, so the first incrementCounter call returns 1. No other method in the class
     * changes it.
     */
    private int counter = 0;

    /**
     * Turns true on the first mergeFrom with a non-null source and is never reset.
     */
    private boolean initialized;
    public int showAddForum;
    public final List<CommentItem> items = new ArrayList();
    public boolean banComment;
    public boolean goTopicDetail;
    /**
     * Starts true, so a bucket that has never been merged or loaded does not report itself
     * exhausted.
     */
    public boolean hasMore = true;
    public boolean noComment;
    public long timestamp;
    /**
     * Stays -1 until a merge copies the source's value; the loader also stores -1 when
     * total_number is absent from the reply.
     */
    public int totalNumber = -1;
    public int loadCount = 0;

    /**
     * Passes -1, so every item that is not already present is merged.
     */
    public void mergeFrom(CommentBucket commentBucket) {
        if (PatchProxy.isSupport(new Object[]{commentBucket}, this, quickRedirect, false, 7033, new Class[]{CommentBucket.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentBucket}, this, quickRedirect, false, 7033, new Class[]{CommentBucket.class}, Void.TYPE);
        } else {
            mergeFrom(commentBucket, -1);
        }
    }

    /**
     * type -1 merges every item; any other value merges only items of that cell type. Duplicates, by
     * equals, are skipped. Scalar flags are overwritten from the source every time, even when no
     * item was added.
     */
    public void mergeFrom(CommentBucket bucket, int type) {
        if (PatchProxy.isSupport(new Object[]{bucket, new Integer(type)}, this, quickRedirect, false, 7034, new Class[]{CommentBucket.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bucket, new Integer(type)}, this, quickRedirect, false, 7034, new Class[]{CommentBucket.class, Integer.TYPE}, Void.TYPE);
        } else if (bucket != null) {
            if (!this.initialized) {
                this.initialized = true;
            }
            if (bucket.items != null) {
                // contains() scans the whole target list for each source item, so a merge costs
                // target size times source size comparisons.
                for (CommentItem item : bucket.items) {
                    if (type == -1) {
                        if (!this.items.contains(item)) {
                            this.items.add(item);
                        }
                    } else if (!this.items.contains(item) && item.cellType == type) {
                        this.items.add(item);
                    }
                }
            }
            this.hasMore = bucket.hasMore;
            this.banComment = bucket.banComment;
            this.showAddForum = bucket.showAddForum;
            this.noComment = bucket.noComment;
            this.totalNumber = bucket.totalNumber;
            this.goTopicDetail = bucket.goTopicDetail;
        }
    }

    /**
     * True only when the server has said nothing more remains and no items are held. Example:
     * hasMore false with 3 items gives false, while hasMore false with 0 items gives true.
     */
    public boolean isExhausted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7036, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7036, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            if (this.hasMore || this.items.size() != 0) {
                return false;
            }
            return true;
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Matches the first argument against the item's cell type and the second against its id, removing
     * only the first match.
     */
    public boolean removeItem(int cellType, long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cellType), new Long(itemId)}, this, quickRedirect, false, 7037, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(cellType), new Long(itemId)}, this, quickRedirect, false, 7037, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.items == null || this.items.size() == 0) {
            return false;
        } else {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                CommentItem item = (CommentItem) it.next();
                if (item.cellType == cellType && itemId == item.id) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the value after the increment.
     */
    public int incrementCounter() {
        this.counter += 1;
        return this.counter;
    }

    public int getCounter() {
        return this.counter;
    }
}
