/*
 * Callback for an ItemLoader keyed by item id. load fetches an update item through the manager's
 * refreshItem with no existing item. onLoaded hands the result back to the manager's updateItem
 * under the same key. Null or non-positive keys, and items without a positive display time, both
 * yield null, so onLoaded can receive null results.
 */
package com.ss.android.article.base.feature.update.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.common.cache.ItemLoader;

public class UpdateItemLoader implements ItemLoader.RequestCallback<Long, Integer, Void, Void, UpdateItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemManager owner;

    UpdateItemLoader(UpdateItemManager owner) {
        this.owner = owner;
    }

    @Override
    public UpdateItem load(Long key, Integer arg, Void tag) {
        if (PatchProxy.isSupport(new Object[]{key, arg, tag}, this, changeQuickRedirect, false, 11485, new Class[]{Long.class, Integer.class, Void.class}, UpdateItem.class)) {
            return (UpdateItem) PatchProxy.accessDispatch(new Object[]{key, arg, tag}, this, changeQuickRedirect, false, 11485, new Class[]{Long.class, Integer.class, Void.class}, UpdateItem.class);
        } else if (key == null || key.longValue() <= 0) {
            return null;
        } else {
            // arg is unboxed here, so callers must pass a non-null Integer.
            UpdateItem item = this.owner.refreshItem(key.longValue(), null, arg.intValue());
            // An item whose displayTime is 0 or negative is treated as not loaded.
            if (item == null || item.displayTime <= 0) {
                return null;
            }
            return item;
        }
    }

    @Override
    public void onLoaded(Long key, Integer arg, Void tag, Void extra, UpdateItem result) {
        if (PatchProxy.isSupport(new Object[]{key, arg, tag, extra, result}, this, changeQuickRedirect, false, 11486, new Class[]{Long.class, Integer.class, Void.class, Void.class, UpdateItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, arg, tag, extra, result}, this, changeQuickRedirect, false, 11486, new Class[]{Long.class, Integer.class, Void.class, Void.class, UpdateItem.class}, Void.TYPE);
        } else {
            // A null key is passed on as id 0.
            this.owner.updateItem(key != null ? key.longValue() : 0, result);
        }
    }
}
