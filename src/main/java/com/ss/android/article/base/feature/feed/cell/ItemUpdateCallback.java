package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventListener;
import com.ss.android.model.BaseItem;

/**
 * Applies a stats update to the holder's article when the update's group id matches it. The update
 * is read from the callback arguments and passed on to recordDiggStats.
 */
public class ItemUpdateCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    ItemUpdateCallback(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object onCallback(Object... data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 9617, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 9617, new Class[]{Object[].class}, Object.class);
        }
        // The arguments are expected as [_, group id as Long, StatsUpdate]; index 0 is not read.
        final long groupId = (Long) data[1];
        BaseItem.StatsUpdate update = (BaseItem.StatsUpdate) data[2];

        // With no bound item, or one from another group, the update is ignored.
        if (holder.item == null || holder.item.mGroupId != groupId) {
            return null;
        }

        // The item is updated first, and recordDiggStats then gets the same update object.
        update.applyTo(holder.item);
        holder.recordDiggStats(update);
        return null;
    }
}
