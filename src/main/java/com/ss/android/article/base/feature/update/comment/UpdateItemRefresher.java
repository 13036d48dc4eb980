/*
 * Callback for an ItemLoader that reloads an update item the caller already holds. load calls the
 * manager's refreshItem with that item's own id and the item itself. onLoaded passes the original
 * and the refreshed items together to syncItem. The groupId key plays no part in choosing what is
 * refreshed; the passed item's itemId does.
 */
package com.ss.android.article.base.feature.update.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.common.cache.ItemLoader;

public class UpdateItemRefresher implements ItemLoader.RequestCallback<Long, UpdateItem, Integer, Void, UpdateItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemManager owner;

    UpdateItemRefresher(UpdateItemManager owner) {
        this.owner = owner;
    }

    @Override
    public UpdateItem load(Long groupId, UpdateItem item, Integer arg) {
        if (PatchProxy.isSupport(new Object[]{groupId, item, arg}, this, changeQuickRedirect, false, 11487, new Class[]{Long.class, UpdateItem.class, Integer.class}, UpdateItem.class)) {
            return (UpdateItem) PatchProxy.accessDispatch(new Object[]{groupId, item, arg}, this, changeQuickRedirect, false, 11487, new Class[]{Long.class, UpdateItem.class, Integer.class}, UpdateItem.class);
        } else if (item == null) {
            return null;
        } else {
            // arg is unboxed here, so it must be non-null.
            return this.owner.refreshItem(item.itemId, item, arg.intValue());
        }
    }

    @Override
    public void onLoaded(Long groupId, UpdateItem query, Integer arg, Void tag, UpdateItem result) {
        if (PatchProxy.isSupport(new Object[]{groupId, query, arg, tag, result}, this, changeQuickRedirect, false, 11488, new Class[]{Long.class, UpdateItem.class, Integer.class, Void.class, UpdateItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId, query, arg, tag, result}, this, changeQuickRedirect, false, 11488, new Class[]{Long.class, UpdateItem.class, Integer.class, Void.class, UpdateItem.class}, Void.TYPE);
        } else {
            // result may be null when load had no item or refreshItem returned null; both objects
            // reach syncItem unchanged.
            this.owner.syncItem(query, result);
        }
    }
}
