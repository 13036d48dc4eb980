/*
 * Routes taps on an article card's action views by view id to the holder and its itemListener.
 * Digg and bury ids call onDiggBuryClick with a matching pair of views, and share ids open the
 * share menu. Comment ids mark the item read and hand the tap to cellListProvider, while the more,
 * share-item and video-more ids open menus. Branches are tried in order and several depend on
 * layoutType, so the same id can lead to different actions or to none. The menu branches act only
 * when itemListener, item and item.article are all non-null.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.resource.values.IdRes2;

import org.json.JSONException;
import org.json.JSONObject;

public class CardActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    CardActionClickListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9823, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9823, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Both comment-bar ids use the ad digg views, and the first argument is true for digg and
        // false for bury.
        if (id == IdRes2.COMMENT_BAR_DIGG || id == IdRes2.COMMENT_BAR_BURY) {
            holder.onDiggBuryClick(id == IdRes2.COMMENT_BAR_DIGG, holder.adDiggRight, holder.adDiggLeft);
        } else if (id == IdRes2.INFO_BURY) {
            // The footer and action-bar bury taps pass the same view pairs as their digg
            // counterparts below, with false as the flag.
            holder.onDiggBuryClick(false, holder.footerDiggRight, holder.footerDiggLeft);
        } else if (id == IdRes2.ACTION_BURY) {
            holder.onDiggBuryClick(false, holder.actionBarHolder.downDigg, holder.actionBarHolder.upDigg);
        } else if (id == IdRes2.INFO_DIGG) {
            holder.onDiggBuryClick(true, holder.footerDiggRight, holder.footerDiggLeft);
        } else if (id == IdRes2.ACTION_DIGG) {
            holder.onDiggBuryClick(true, holder.actionBarHolder.downDigg, holder.actionBarHolder.upDigg);
        } else if (id == IdRes2.SHARE_BTN || id == IdRes2.BOTTOM_SHARE_BTN) {
            // Share panel is skipped while the holder's digg is refreshing; no shareHelper null check
            // is made here.
            if (!holder.isRefreshing()) {
                // The feed item is set before the share menu opens, and the holder becomes the
                // digg presenter after it.
                holder.itemListener.setFeedItem(holder.cellData);
                holder.itemListener.showShareMenu(holder.context);
                holder.itemListener.setDiggPresenter(holder);
            }
        } else if (id == IdRes2.COMMENT_LAYOUT || id == IdRes2.BOTTOM_COMMENT_LAYOUT || id == IdRes2.COMMENT_ICON
                || id == IdRes2.COMMENT_COUNT || id == IdRes2.COMMENT_BTN || id == IdRes2.BOTTOM_COMMENT_BTN
                || id == IdRes2.COMMENT_ENTRY) {
            // The item is marked read both for the cell and in appData by group id before the tap
            // is handed off.
            FeedCellHolder.markCellRead(holder.context, holder.item);
            holder.appData.markRead(holder.item.groupId);
            // A comment count of exactly 0 adds a second true argument, while a null cellData
            // takes the shorter call.
            if (holder.cellData != null && holder.cellData.mCommentCount == 0) {
                holder.cellListProvider.bindViewVarargs(holder.cellPosition, v, true, true);
            } else {
                holder.cellListProvider.bindViewVarargs(holder.cellPosition, v, true);
            }
            holder.logVideoEvent("video_list_enter_comment");
        } else if (id == IdRes2.BOTTOM_ACTION_BTN) {
            if (holder.itemListener != null && holder.item != null && holder.item.article != null) {
                // item was checked non-null just above, so signatureId is always item.statValue
                // here.
                long signatureId = holder.item != null ? holder.item.statValue : 0;
                holder.itemListener.shareArticle(holder.cellData, signatureId, false);
            }
        } else if ((id == IdRes2.MORE_BTN && holder.layoutType == 4) || id == IdRes2.BOTTOM_MORE_BTN) {
            if (holder.itemListener != null && holder.item != null && holder.item.article != null) {
                long signatureId = holder.item != null ? holder.item.statValue : 0;
                holder.itemListener.showMoreMenu(holder.cellData, signatureId);
            }
        } else if (id == IdRes2.SHARE_ITEM_BTN || id == IdRes2.SHARE_ITEM_ICON) {
            if (holder.itemListener != null && holder.item != null && holder.item.article != null) {
                long signatureId = holder.item != null ? holder.item.statValue : 0;
                holder.itemListener.shareArticleDigg(holder.cellData, signatureId);
            }
        } else if ((id == IdRes2.MORE_BTN || id == IdRes2.MORE_LAYOUT) && holder.layoutType == 5) {
            if (holder.itemListener != null && holder.item != null && holder.item.article != null) {
                holder.itemListener.setDiggPresenter(holder);
                long signatureId = holder.item != null ? holder.item.statValue : 0;
                // These extras tag a video list-more entry with the icon inside the card, whereas
                // ShareClickListener sends section list_share and icon_seat exposed.
                JSONObject extJson = new JSONObject();
                try {
                    extJson.put("source_type", "video");
                    extJson.put("section", "list_more");
                    extJson.put("fullscreen", "notfullscreen"); // fullscreen, notfullscreen
                    extJson.put("icon_seat", "inside");
                } catch (JSONException e) {
                    // ignored.
                }
                holder.itemListener.setPosition("list");
                holder.itemListener.setExtraJson(extJson);
                // A positive videoDuration picks the digg-more menu, and zero or less picks the
                // subject menu; both receive repinCallback.
                if (holder.item != null && holder.item.article != null && holder.item.article.videoDuration > 0) {
                    holder.itemListener.showDiggMoreMenuForList(holder.cellData, signatureId, holder.repinCallback);
                } else {
                    holder.itemListener.showSubjectMenu(holder.cellData, signatureId, holder.repinCallback);
                }
            }
        } else if (id == IdRes2.VIDEO_MORE_BTN || (id == IdRes2.MORE_ICON && holder.layoutType == 5)) {
            if (holder.itemListener != null && holder.item != null && holder.item.article != null) {
                long signatureId = holder.item != null ? holder.item.statValue : 0;
                JSONObject extJson = new JSONObject();
                try {
                    extJson.put("source_type", "video");
                    extJson.put("section", "list_more");
                    extJson.put("fullscreen", "notfullscreen"); // fullscreen, notfullscreen
                    extJson.put("icon_seat", "inside");
                } catch (JSONException e) {
                    // ignored.
                }
                holder.itemListener.setPosition("list");
                holder.itemListener.setExtraJson(extJson);
                if (holder.item != null && holder.item.article != null && holder.item.article.videoDuration > 0) {
                    holder.itemListener.showDiggMoreMenuForList(holder.cellData, signatureId, holder.repinCallback);
                } else {
                    holder.itemListener.showSubjectMenu(holder.cellData, signatureId, holder.repinCallback);
                }
            }
        }
    }
}
