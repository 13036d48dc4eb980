package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

/**
 * Handles a click on a feed cell's play area. A blocked cell is marked read and opened through the
 * cell config. Otherwise the click is recorded and the tag bar's night mode is reapplied, with an
 * extra layout change for sub type 9.
 */
public class PlayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    PlayClickListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9607, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9607, new Class[]{View.class}, void.class);
            return;
        }
        // The group id is recorded and the item marked read before bindViewVarargs, so the state
        // is set by the time the cell config handles the click.
        if (this.holder.feedItem.isCellBlocked()) {
            this.holder.appSettings.recordItem(this.holder.feedItem.groupId);
            ArticleCellHolder.markItemRead(this.holder.context, this.holder.feedItem);
            this.holder.cellConfig.bindViewVarargs(this.holder.boundPosition, v);
        } else {
            // For sub type 9 the video bar is shown and the more image hidden. This
            // happens before the layout refresh so the refresh sees the new
            // visibility.
            if (this.holder.itemSubType == 9) {
                ViewUtils.setViewVisibility(this.holder.videoBar, View.VISIBLE);
                this.holder.moreImage.setVisibility(View.GONE);
                this.holder.applyImageGroupNightMode();
                FeedCellViewHolder.resetSiblingItems(this.holder.rootLayout);
            }
            // This path records both the group and item ids, whereas the blocked path records only
            // the group id.
            this.holder.appSettings.recordItemClick(this.holder.feedItem.groupId, this.holder.feedItem.itemId);
            this.holder.applyTagBarNightMode();
        }
    }
}
