package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds two comment buckets and two titles for one group, one per tab index 0 and 1.
 */
public class CommentPair {
    public static ChangeQuickRedirect quickRedirect;
    public CommentBucket[] buckets;

    public int count;
    public final long groupId;
    public final boolean[] flags = new boolean[]{false, false};
    public String[] titles;

    public CommentPair(long j) {
        this.groupId = j;
        this.titles = new String[2];
        this.buckets = new CommentBucket[2];
        this.buckets[0] = new CommentBucket();
        this.buckets[1] = new CommentBucket();
    }

    /**
     * Rejects a negative hash or non-positive id. Both buckets are always searched, since the left
     * operand is evaluated first, and true means at least one removed a match.
     */
    public boolean removeItem(int hash, long j) {
        if (PatchProxy.isSupport(new Object[]{new Integer(hash), new Long(j)}, this, quickRedirect, false, 7032, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(hash), new Long(j)}, this, quickRedirect, false, 7032, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (hash < 0 || j <= 0) {
            return false;
        } else {
            boolean removeItem = this.buckets[0].removeItem(hash, j);
            return this.buckets[1].removeItem(hash, j) || removeItem;
        }
    }
}
