/*
 * Holds two CommentBuckets with matching two-slot titles and flags for a single groupId.
 * removeItem deletes an item from both buckets at once.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentPair {
    public static ChangeQuickRedirect quickRedirect;
    public CommentBucket[] buckets;

    public int count;
    public final long groupId;
    /**
     * The array reference is final, but its two entries start false and can be changed by any
     * caller.
     */
    public final boolean[] flags = new boolean[]{false, false};
    public String[] titles;

    public CommentPair(long groupId) {
        this.groupId = groupId;
        this.titles = new String[2];
        // Both buckets are created up front, so buckets[0] and buckets[1] are never null unless
        // replaced through the public field.
        this.buckets = new CommentBucket[2];
        this.buckets[0] = new CommentBucket();
        this.buckets[1] = new CommentBucket();
    }

    /**
     * Rejects a negative cellType or non-positive id. Both buckets are always searched, since the left
     * operand is evaluated first, and true means at least one removed a match.
     */
    public boolean removeItem(int cellType, long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cellType), new Long(itemId)}, this, quickRedirect, false, 7032, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(cellType), new Long(itemId)}, this, quickRedirect, false, 7032, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (cellType < 0 || itemId <= 0) {
            return false;
        } else {
            boolean removeItem = this.buckets[0].removeItem(cellType, itemId);
            return this.buckets[1].removeItem(cellType, itemId) || removeItem;
        }
    }
}
