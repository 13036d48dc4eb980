/*
 * Carries the ids that identify a shared item: group, item, aggregation type, share type and ad
 * id. Constructors without those arguments default share type to 1 and ad id to 0. getItemKey
 * builds a string key that favours the item id.
 */
package com.ss.android.article.share.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.model.ItemIdentity;

import java.io.Serializable;

/**
 * 分享过程中使用item信息
 */
public class ShareItemIdInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long adId;
    public long mItemId;// item id
    public long mGroupId;// group id
    public int mAggrType;
    public int mShareType;

    public ShareItemIdInfo(long groupId){
        this(groupId,0,0,1,0);
    }

    public ShareItemIdInfo(long groupId,long itemId,int aggrType){
        this(groupId,itemId,aggrType,1,0);
    }

    public ShareItemIdInfo(long groupId,long itemId,int aggrType,int shareType,long adId){
        this.mGroupId = groupId;
        this.mItemId = itemId;
        this.mAggrType = aggrType;
        this.mShareType = shareType;
        this.adId = adId;
    }

    /**
     * Copies the three ids from identity, which must be non-null.
     */
    public ShareItemIdInfo(ItemIdentity identity){
        this.mGroupId = identity.mGroupId;
        this.mItemId = identity.mItemId;
        this.mAggrType = identity.mAggrType;
        this.mShareType = 1;
        this.adId = 0;
    }

    /**
     * 是否跳过分享去重
     */
    public boolean skipDedup(){
        // Always false in this class.
        return false;
    }

    /**
     * item的key，有item id时用item id，否则用group id
     */
    public String getItemKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14045, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14045, new Class[0], String.class);
        }
        // Only a positive item id counts: item 7 gives "i_7", while item 0 with group 42 gives
        // "g_42".
        if (mItemId > 0) {
            return "i_" + mItemId;
        }
        return "g_" + mGroupId;
    }
}
