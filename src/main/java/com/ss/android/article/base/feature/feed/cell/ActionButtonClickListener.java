/*
 * Routes clicks from a feed cell's action views to the shared FeedCellViewHolder by comparing the
 * clicked view's id against fixed resource ids. Digg and bury buttons call handleDigg with a like
 * flag and a pair of the holder's views. Comment views mark the item read and open comments
 * through the cell config. Share and more views go to the holder's repin listener.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.resource.values.IdRes2;

public class ActionButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    ActionButtonClickListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // When PatchProxy reports a patch for this method, the click goes to the patch and the id
        // checks below are skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9606, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9606, new Class[]{View.class}, void.class);
            return;
        }
        if (v == null)
            return;
        final int resId = v.getId();
        // Both share buttons take this branch, and liked is true only for the digg one. The right
        // view is passed before the left, the reverse of the plain and action digg buttons.
        if (resId == IdRes2.shareDiggButton || resId == IdRes2.shareBuryButton) {
            final boolean liked = (resId == IdRes2.shareDiggButton);
            holder.handleDigg(liked, holder.shareDiggRight, holder.shareDiggLeft);
        } else if (resId == IdRes2.buryButton) {
            holder.handleDigg(false, holder.diggLeft, holder.diggRight);
        } else if (resId == IdRes2.actionBuryButton) {
            // The action variants use the views of holder.actionHolder instead of the holder's own
            // digg views.
            holder.handleDigg(false, holder.actionHolder.diggLeft, holder.actionHolder.diggRight);
        } else if (resId == IdRes2.diggButton) {
            holder.handleDigg(true, holder.diggLeft, holder.diggRight);
        } else if (resId == IdRes2.actionDiggButton) {
            holder.handleDigg(true, holder.actionHolder.diggLeft, holder.actionHolder.diggRight);
        } else if (resId == IdRes2.bottomBarDiggButton) {
            holder.handleDigg(true, holder.bottomBarDiggRight, holder.bottomBarDiggLeft);
        } else if (resId == IdRes2.bottomBarBuryButton) {
            holder.handleDigg(false, holder.bottomBarDiggRight, holder.bottomBarDiggLeft);
        } else if (resId == IdRes2.commentLayout || resId == IdRes2.commentText || resId == IdRes2.commentIcon || resId == IdRes2.commentCountText || resId == IdRes2.bottomBarCommentButton || resId == IdRes2.shareCommentButton) {
            ArticleCellHolder.markItemRead(holder.context, holder.feedItem);
            holder.appSettings.recordItem(holder.feedItem.groupId);
            if (holder.item != null && holder.item.mCommentCount == 0) {
                holder.cellConfig.bindViewVarargs(holder.boundPosition, v, true, true);
            } else {
                holder.cellConfig.bindViewVarargs(holder.boundPosition, v, true);
            }
            holder.reportEvent("video_list_enter_comment");
        } else if (resId == IdRes2.diggActionButton) {
            // Each repin branch needs the listener, feedItem and feedItem.info to be non-null, or
            // the click does nothing. The id passed is feedItem.feedItemId.
            if (holder.repinListener != null && holder.feedItem != null && holder.feedItem.info != null) {
                final long uid = holder.feedItem != null ? holder.feedItem.feedItemId : 0;
                holder.repinListener.shareArticle(holder.item, uid, false);
            }
        } else if (resId == IdRes2.footerActionButton && holder.layoutMode == 4 || resId == IdRes2.shareButton) {
            if (holder.repinListener != null && holder.feedItem != null && holder.feedItem.info != null) {
                final long uid = holder.feedItem != null ? holder.feedItem.feedItemId : 0;
                holder.repinListener.showMoreMenu(holder.item, uid);
            }
        } else if (resId == IdRes2.moreButton || resId == IdRes2.moreIcon) {
            if (holder.repinListener != null && holder.feedItem != null && holder.feedItem.info != null) {
                final long uid = holder.feedItem != null ? holder.feedItem.feedItemId : 0;
                holder.repinListener.shareArticleDigg(holder.item, uid);
            }
        } else if (resId == IdRes2.footerActionButton && holder.layoutMode == 5) {
            if (holder.repinListener != null && holder.feedItem != null && holder.feedItem.info != null) {
                final long uid = holder.feedItem != null ? holder.feedItem.feedItemId : 0;
                holder.repinListener.showMoreMenuNoPgc(holder.item, uid);
            }
        }
    }
}
