/*
 * Identifies an item by group id, item id and aggregation type, and supplies the DedupItem key.
 * The key uses the item id when it is positive and the group id otherwise: item 0 with group 7
 * gives "g_7", and item 5 gives "i_5".
 */
package com.ss.android.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DedupItem;

public class ItemIdentity implements DedupItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final long mGroupId;
    public final long mItemId;
    public final int mAggrType;

    /**
     * The item id is fixed at 0, so keys from this constructor are always group-based.
     */
    public ItemIdentity(long groupId) {
        mGroupId = groupId;
        mItemId = 0;
        mAggrType = 0;
    }

    public ItemIdentity(long groupId, long itemId, int aggrType) {
        mGroupId = groupId;
        mItemId = itemId;
        mAggrType = aggrType;
    }

    @Override
    public String getItemKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18198, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18198, new Class[0], String.class);
        }
        if (mItemId > 0) {
            return "i_" + mItemId;
        }
        return "g_" + mGroupId;
    }

    /**
     * Never excluded from deduplication here; BaseItem overrides this.
     */
    @Override
    public boolean skipDedup() {
        return false;
    }
}
