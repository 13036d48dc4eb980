/*
 * Handles a tap on a card's video. If the item has a video URL or no video controller is
 * available, it marks the item read and hands the tap to cellListProvider. Otherwise it plays the
 * video inline in the card, first preparing the display type 9 panels, and may schedule a share
 * prompt.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    VideoPlayClickListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9824, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9824, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A true hasVideoUrl is enough on its own to take the hand-off path, even when a
        // controller exists.
        if (holder.item.hasVideoUrl() || holder.videoContext == null || holder.videoContext.getVideoController() == null) {
            holder.appData.markRead(holder.item.groupId);
            FeedCellHolder.markCellRead(holder.context, holder.item);
            // The empty varargs array passes no extra flags, unlike the comment taps in
            // CardActionClickListener.
            holder.cellListProvider.bindViewVarargs(holder.cellPosition, v, new Object[0]);
        } else {
            // display type 9: show the pgc panel and hide the icon before playing
            if (holder.displayType == 9) {
                ViewUtils.setViewVisibility(holder.adContainer, View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                holder.bindHotComment();
                ArticleCardHolder.collapseOtherPanels(holder.contentLayout);
            }

            // The current video is recorded in appData before playback starts.
            holder.appData.setCurrentVideo(holder.item.groupId, holder.item.itemId);
            holder.playVideo();
            // The delayed share prompt appears at most once per bind; pendingShare is set
            // after scheduling, which stops repeat prompts on later plays (onRefresh clears it).
            if (holder.appData.getAbSettings().isVideoListShare() && !holder.pendingShare) {
                holder.showShareAnimation(300);
                holder.pendingShare = true;
            }
        }
    }

}
