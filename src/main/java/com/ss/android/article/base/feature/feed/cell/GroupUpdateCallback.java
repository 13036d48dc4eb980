/*
 * Event listener that applies a stats update to the owning card's article when the event's group
 * id matches it, then tells the card that its digg and bury state changed.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventListener;
import com.ss.android.model.BaseItem.StatsUpdate;

public class GroupUpdateCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    GroupUpdateCallback(ArticleCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 9834, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 9834, new Class[]{Object[].class}, Object.class);
        } else {
            // Callers must pass a Long group id at index 1 and a StatsUpdate at index 2; index 0
            // is not read.
            long groupId = (Long) params[1];
            StatsUpdate statsUpdate = (StatsUpdate) params[2];
            if (owner.cellData != null && owner.cellData.mGroupId == groupId) {
                // The update is applied to the article before the card is told through
                // onDiggBuryChanged.
                statsUpdate.applyTo(owner.cellData);
                owner.onDiggBuryChanged(statsUpdate);
            }
            return null;
        }
    }
}
