/*
 * Toggles the like on a card. It flips the like count between 0 and 1, updates the secondary
 * action's selected state and label, submits the action through ActionDataHandler, and logs
 * list_like or list_unlike.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.dislike.ActionDataHandler;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.resource.values.StringIds;

public class LikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    LikeClickListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9820, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9820, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Any nonzero count becomes 0, so a count of 5 turns into 0 and shows as not liked. The
        // count is set before submitLikeAction, so the submitted cellData holds the new state.
        holder.cellData.mLikeCount = holder.cellData.mLikeCount == 0 ? 1 : 0;
        boolean selected = holder.cellData.mLikeCount > 0;
        holder.secondaryAction.setSelected(selected);
        holder.secondaryAction.setText(selected ? StringIds.LIKE_SELECTED : StringIds.LIKE_NORMAL);
        ActionDataHandler.submitLikeAction(holder.context, holder.cellData);
        EventLogger2.onEventWithExtra(holder.context, "like", selected ? "list_like" : "list_unlike", holder.cellData.mGroupId, 0, holder.getLikeLogExtra());
    }
}
