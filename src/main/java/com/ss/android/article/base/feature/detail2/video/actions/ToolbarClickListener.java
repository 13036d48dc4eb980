/*
 * Dispatches clicks from the video detail header by view id. Subscribe toggles through the owner.
 * Share, favorite, comment, more and the three font-size buttons go to the owner's callback.
 * Avatar and name build a profile link, and the title or arrow fold or unfold the content. Every
 * click first logs IVideoController.STOP_END_COVER. Header and info container clicks get only that
 * log.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.detail.res.ResId;
import com.ss.android.newmedia.util.AppUtil;

public class ToolbarClickListener implements View.OnClickListener {

     public static ChangeQuickRedirect patchRedirect;
     final VideoDetailHeader owner;

    ToolbarClickListener(VideoDetailHeader vdh) {
        this.owner = vdh;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8597, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8597, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Logged before the id check, so it is recorded even for ids that lead to no action.
        AnalyticsLogger.logEvent(IVideoController.STOP_END_COVER);
        int id = v.getId();
        // The negated nested tests form an if-else chain. Header and info container ids do
        // nothing, title and arrow ids go to the fold branch, avatar and name ids go to the
        // profile branch, and all other ids go to the button chain below.
        if (id != ResId.headerLayout && id != ResId.infoContainer) {
            if (!(id == ResId.titleLayout || id == ResId.expandArrow)) {
                if (!(id == ResId.pgcAvatar || id == ResId.pgcName)) {
                    if (id == ResId.subscribeButton) {
                        this.owner.toggleSubscribe();
                    } else if (id == ResId.shareButton) {
                        // Each callback branch is guarded, so these buttons do nothing while no
                        // callback is attached.
                        if (this.owner.callback != null) {
                            this.owner.callback.onShareClick();
                        }
                    } else if (id == ResId.favoriteButton) {
                        if (this.owner.callback != null) {
                            this.owner.callback.onFavoriteClick();
                        }
                    } else if (id == ResId.commentButton) {
                        if (this.owner.callback != null) {
                            this.owner.callback.onCommentClick(v);
                        }
                    } else if (id == ResId.moreButton) {
                        if (this.owner.callback != null) {
                            this.owner.callback.onMoreClick();
                        }
                    } else if (id == ResId.fontSizeMedium) {
                        // Font size codes passed to the callback: small is 1, medium is 2, large
                        // is 3.
                        if (this.owner.callback != null) {
                            this.owner.callback.onFontSizeChanged(2);
                        }
                    } else if (id == ResId.fontSizeSmall) {
                        if (this.owner.callback != null) {
                            this.owner.callback.onFontSizeChanged(1);
                        }
                    } else if (id == ResId.fontSizeLarge && this.owner.callback != null) {
                        this.owner.callback.onFontSizeChanged(3);
                    }
                } else if (this.owner.pgcInfo != null && this.owner.pgcInfo.mediaId > 0 && this.owner.article != null) {
                    // Reached only when pgcInfo has a positive mediaId and an article is set. The
                    // link carries the user id and the article's group id plus fixed source, page,
                    // category and refer values, and the detail_enter_pgc event follows.
                    UrlBuilder builder = new UrlBuilder("snssdk1206://profile");
                    builder.addParam("uid", this.owner.pgcInfo.userId);
                    builder.addParam("group_id", this.owner.article.mGroupId);
                    builder.addParam("source", "list_video");
                    builder.addParam("from_page", "list_video");
                    builder.addParam("category_name", "video");
                    builder.addParam("refer", "video");
                    AppUtil.isSchemeSupported(this.owner.context, builder.build());
                    this.owner.logEvent("detail_enter_pgc");
                }
            } else if (this.owner.arrowView != null && this.owner.arrowView.getVisibility() == View.VISIBLE) {
                // Folding applies only while arrowView is visible. The event name uses the action
                // about to happen, so expanded true logs detail_fold_content before the state is
                // flipped.
                String eventFormat = "detail_%s_content";
                Object[] formatArgs = new Object[1];
                formatArgs[0] = this.owner.expanded ? "fold" : "unfold";
                this.owner.logEvent(String.format(eventFormat, formatArgs));
                // XOR with true negates expanded.
                this.owner.setExpanded(this.owner.expanded ^ true);
            }
        }
    }
}
